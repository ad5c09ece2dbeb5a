package com.ralvovio.demo

import android.content.Context
import com.dome.vpn.R
import com.ralvovio.presentation.bean.Config

/**
 * The panel's address and the Config it sent.
 */
class AppConfig private constructor() {

    var config: Config? = null

    /** The host the panel answered on at the last start, kept across starts. */
    var host: String?
        get() = prefs().getString("host", null)
        set(value) = prefs().edit().putString("host", value).apply()

    private fun prefs() = AppEnvironment.instance().application.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** The UIM panel family has its own plan list. */
    val isFlag4: Boolean
        get() = config?.target == Config.TARGET_UIM

    fun retryCount(): Int = AppEnvironment.instance().application.resources.getInteger(R.integer.login_retry_count)

    fun buildUrl(path: String): String = baseUrl() + path

    companion object {
        /** The loginless subscription addresses the panel gave. */
        @JvmStatic
        fun subUrls(): List<String>? = instance.config?.loginlessLink?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }

        /** The panel's mirror hosts. */
        @JvmStatic
        fun otherUrls(): List<String?>? = instance.config?.hosts

        @JvmStatic
        fun isLoginlessEnabled(): Boolean = instance.config?.loginless == 1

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
