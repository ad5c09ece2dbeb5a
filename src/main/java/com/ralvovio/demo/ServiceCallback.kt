package com.ralvovio.demo

import android.app.Service

/**
 * What the v2ray core's service reports to the app.
 */
open class ServiceCallback {
    /**
     * Every method does nothing here, so a subclass overrides only the reports it needs.
     */
    open fun onStart(service: Service?, guid: String?) {}

    open fun onStateChange(running: Boolean, name: String?, testResult: String?) {}

    open fun onTraffic(guid: Long?, up: Long, down: Long) {}

    open fun onStop(service: Service?) {}
}
