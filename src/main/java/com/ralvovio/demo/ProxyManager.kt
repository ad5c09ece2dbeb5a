package com.ralvovio.demo

import android.content.Context

/**
 * Owns the VPN connection providers and what their foreground notification shows.
 */
class ProxyManager {
    var context: Context? = null
        private set
    var launcherName: String? = null
        private set
    var notificationConfig: NotificationConfig? = null
        private set

    fun init(context: Context, launcherName: String) {
        this.context = context.applicationContext ?: context
        this.launcherName = launcherName
    }

    fun setNotificationConfig(config: NotificationConfig) {
        notificationConfig = config
    }
}
