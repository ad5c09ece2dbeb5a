package com.ralvovio.demo

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.dome.vpn.R
import com.ralvovio.presentation.bean.Animator
import com.ralvovio.presentation.bean.Config
import com.ralvovio.presentation.bean.Version
import rx.Observable

/**
 * The panel's address and the Config it sent.
 */
class AppConfig private constructor() {

    /**
     * Null until the panel's Config arrives; every reader then falls back to its default.
     */
    var config: Config? = null

    /** The host the panel answered on at the last start, kept across starts. */
    var host: String?
        get() = prefs().getString("host", null)
        set(value) = prefs().edit().putString("host", value).apply()

    private fun prefs() = AppEnvironment.instance().application.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** The newest version the panel offered at the last check. */
    var latest: Version? = null
        private set

    /** The panel family the app talks to; "v2b" for V2Board. */
    val channel: String
        get() = if (config?.target == Config.TARGET_V2BOARD) "v2b" else ""

    /** The panel sells its plans through the Malio shop. */
    fun isUnlocked(): Boolean = config?.malioPlans == 1

    /** The UIM panel family has its own plan list. */
    val isUimPanel: Boolean
        get() = config?.target == Config.TARGET_UIM

    fun retryCount(): Int = AppEnvironment.instance().application.resources.getInteger(R.integer.login_retry_count)

    /**
     * Plain concatenation, so the slash between them must come from one side.
     */
    fun buildUrl(path: String): String = baseUrl() + path

    companion object {
        /** The connect screen's top bar opens a drawer and the account. */
        const val APP_TYPE_DRAWER = 1

        /** The connect screen's top bar opens the settings. */
        const val APP_TYPE_SETTINGS = 2

        /** This app has no drawer: its connect screen opens the settings. */
        const val APP_TYPE = APP_TYPE_SETTINGS

        /** Other devices may use the connection through this device's proxy port. */
        const val PROXY_SHARE_ENABLED = true

        /** The loginless subscription addresses the panel gave. */
        @JvmStatic
        fun subUrls(): List<String>? = instance.config?.loginlessLink?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }

        /** The panel's mirror hosts. */
        @JvmStatic
        fun otherUrls(): List<String?>? = instance.config?.hosts

        @JvmStatic
        fun isLoginlessEnabled(): Boolean = instance.config?.loginless == 1

        /** The Lottie animations of the connect screen, which the Config gives as JSON. */
        @JvmStatic
        fun animators(): List<Animator>? = instance.config?.animator?.takeIf { it.isNotEmpty() }?.let { JSON.parseArray(it, Animator::class.java) }

        /**
         * Lives only in memory, so each start begins with auto sign-in off.
         */
        private var autoSignIn = false

        /** Turns auto sign-in on or off; on, the action signs in again once the Config is in force. */
        @JvmStatic
        fun setAutoSignIn(enabled: Boolean, action: () -> Unit) {
            autoSignIn = enabled
            // Turning it off does not run the action.
            if (enabled) DataRepository.runWhenReady(true, action)
        }

        /** Auto sign-in is on and has credentials to sign in with. */
        @JvmStatic
        fun isAutoSignIn(): Boolean = autoSignIn && CredentialStore.getInstance().hasSavedAccount()

        /** The panel's public site, where invite links lead. */
        @JvmStatic
        fun siteUrl(): String? = instance.config?.siteUrl

        /** The panel family, one of Config's TARGET_ values. */
        @JvmStatic
        fun type(): Int = instance.config?.target ?: 0

        /** Lines are cached, so refreshing them means something. */
        @JvmStatic
        fun isRefreshEnabled(): Boolean = AppFlags.cachedLines() != null

        /** 1 when the panel sends notices. */
        @JvmStatic
        fun getNotificationMode(): Int = instance.config?.notice ?: 0

        /** The newest version the panel offers; it is kept for the update prompt. */
        @JvmStatic
        fun latestVersion(): Observable<Version> =
            DataRepository.get(baseUrl() + "app/version", Version::class.java).doOnNext { instance.latest = it }

        /** The package names the panel advises to send through the VPN. */
        @JvmStatic
        fun fetchAllowedItems(): Observable<Collection<String>> =
            DataRepository.get(baseUrl() + "app/proxy_apps", JSONArray::class.java).map { list -> list.map { it.toString() } }

        @JvmStatic
        val instance = AppConfig()

        /** The panel's address: the host it last answered on, else the setting. */
        @JvmStatic
        fun baseUrl(): String = instance.host ?: settingUrl()

        /** The panel_url setting, or the panel.url property where one is set. */
        @JvmStatic
        fun settingUrl(): String = System.getProperty("panel.url")
            ?: AppEnvironment.instance().application.getString(R.string.panel_url)
    }
}
