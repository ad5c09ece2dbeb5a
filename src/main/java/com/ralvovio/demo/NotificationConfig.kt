package com.ralvovio.demo

import android.app.PendingIntent

/**
 * What the VPN foreground notification shows and opens.
 */
interface NotificationConfig {
    /**
     * Must be set on ProxyManager before its notification is built.
     */
    fun contentIntent(): PendingIntent
    fun iconColor(): Int
    fun smallIconRes(): Int
    fun largeIconRes(): Int
}
