package com.ralvovio.demo

import com.alibaba.fastjson.JSON
import com.hwangjr.rxbus.RxBus
import com.ralvovio.presentation.bean.Config
import com.ralvovio.presentation.entity.HostEntity
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.net.URL

/**
 * The start-up bootstrap: which host the panel answers on, and the Config it sends.
 */
object DataRepository {
    private var config: Config? = null
    private var ready = false
    /**
     * Actions waiting for applyConfig. They run once, on the main thread, in the order they were
     * added.
     */
    private val pending = mutableListOf<() -> Unit>()

    @JvmStatic
    fun hasCachedHost(): Boolean = AppConfig.instance.host != null

    /** Asks the configured panel address for its hosts and keeps the first. */
    @JvmStatic
    fun fetchHost(): Observable<HostEntity> = get(AppConfig.settingUrl() + "host", HostEntity::class.java)
        .doOnNext { entity -> entity.hosts?.firstOrNull()?.let { host = it } }

    /**
     * The host from fetchHost. While it is null, fetchConfig and applyConfig fall back to the base
     * URL.
     */
    private var host: String? = null

    @JvmStatic
    fun fetchConfig(): Observable<Config> =
        get((host ?: AppConfig.baseUrl()) + "config", Config::class.java).doOnNext { config = it }

    /** Puts the fetched host and Config in force; emits the host. */
    @JvmStatic
    fun applyConfig(): Observable<String> = Observable.fromCallable {
        AppConfig.instance.config = config
        val newHost = host ?: AppConfig.baseUrl()
        // Subscribers hear "host_changed" only when the host differs from the cached one.
        if (newHost != AppConfig.instance.host) {
            AppConfig.instance.host = newHost
            RxBus.get().post("host_changed", newHost)
        }
        ready = true
        // The list is copied and cleared first, so an action that queues another cannot change the
        // list being walked.
        pending.toList().also { pending.clear() }.forEach { it() }
        newHost
    }.subscribeOn(AndroidSchedulers.mainThread())

    /** Loginless panels let the app in without an account. */
    @JvmStatic
    fun skipSignIn(): Boolean = AppConfig.isLoginlessEnabled()

    /** The Config of this start is in force. */
    @JvmStatic
    fun isReady(): Boolean = ready

    /** Runs the action once the Config is in force: at once if it is and runNow is set, else then. */
    @JvmStatic
    fun runWhenReady(runNow: Boolean, action: () -> Unit) {
        // Once ready, an action with runNow false is dropped, not queued.
        if (ready && runNow) action() else if (!ready) pending.add(action)
    }

    /**
     * Once the Config is in force (as runWhenReady), asks the panel for the signed-in user's info
     * (VIP level and expiry into AccountHolder), then runs the action, whether the answer came or not.
     */
    @JvmStatic
    fun refreshVip(runNow: Boolean, action: () -> Unit) = runWhenReady(runNow) {
        if (!AccountHolder.getInstance().isSignedIn()) {
            action()
        } else {
            // An error from the panel still runs the action, so callers are never left waiting.
            RemoteRepository.info()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ action() }, { action() })
        }
    }

    /**
     * A blocking read and parse on an io thread; the result and any error arrive on the main
     * thread.
     */
    internal fun <T> get(url: String, cls: Class<T>): Observable<T> =
        Observable.fromCallable { JSON.parseObject(URL(url).readText(), cls) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
