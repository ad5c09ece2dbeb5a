/*
 * Sets up the v2ray and clash connection providers against the application context and sends every
 * state change they report first to one shared VPN service, then to the app's listener. init must
 * run before the providers are used, and setNotificationConfig before the VPN service builds its
 * notification. getVpnService makes that service on its first call and hands the same one back
 * afterwards; each provider also gets this manager as its ServiceProvider through
 * registerProvider.
 */
package com.ralvovio.demo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ralvovio.connect.BaseConnectProvider
import com.ralvovio.connect.BaseVpnService
import com.ralvovio.connect.ServiceProvider
import com.ralvovio.connect.v2.ConnectProviderV2rayImpl
import com.ralvovio.demo.clash.ClashConnectProvider

/**
 * Owns the VPN connection providers (v2ray and clash) and the foreground notification they share.
 */
class ProxyManager : ServiceProvider {
    var context: Context? = null
        private set
    var launcherName: String? = null
        private set
    var notificationConfig: NotificationConfig? = null
        private set
    var stateListener: BaseConnectProvider.StateListener? = null

    private val v2ray = ConnectProviderV2rayImpl()
    private val clash = ClashConnectProvider()
    private var vpnService: BaseVpnService? = null

    fun init(context: Context, launcherName: String) {
        // applicationContext is used when there is one, so the manager, the providers and the VPN
        // service hold the application rather than the calling activity; otherwise the given
        // context is kept.
        val app = context.applicationContext ?: context
        this.context = app
        this.launcherName = launcherName
        for (provider in listOf(v2ray, clash)) {
            // Each state change goes to the VPN service with an empty third argument, then to
            // stateListener; a listener set after init still gets later changes, because it is
            // read at each call.
            provider.attach(app) { state, msg ->
                getVpnService().onStateChanged(state, msg, "")
                stateListener?.onStateChanged(state, msg)
            }
            // Each provider is attached before it is initialized, so its callback is in place by
            // the time it starts.
            provider.initialize(app)
        }
        // The providers get this manager only after both loops have run, so getVpnService can make
        // the service with the context already set.
        v2ray.registerProvider(this)
        clash.registerProvider(this)
    }

    fun setNotificationConfig(config: NotificationConfig) {
        notificationConfig = config
    }

    /** The provider that takes subscriptions and lines of this type, if any does. */
    fun providerFor(type: Int): BaseConnectProvider? = when (type) {
        // For example, type 9 gives the clash provider, 5 gives v2ray, and 2 gives null, which the
        // caller must handle.
        9 -> clash
        1, 3, 5, 6, 11, 13, 15, 16 -> v2ray
        else -> null
    }

    /**
     * Made on the first call and cached in vpnService; it reads notificationConfig and context at
     * each call, so both must be set before the notification is built.
     */
    override fun getVpnService(): BaseVpnService = vpnService ?: object : BaseVpnService(context) {
        override fun getContentIntent() = notificationConfig!!.contentIntent()

        override fun getLargeIcon(): Bitmap =
            BitmapFactory.decodeResource(context!!.resources, notificationConfig!!.largeIconRes())

        override fun getSmallIcon() = notificationConfig!!.smallIconRes()
    }.also { vpnService = it }
}
