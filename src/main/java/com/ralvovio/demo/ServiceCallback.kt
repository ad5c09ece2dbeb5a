package com.ralvovio.demo

import android.app.Service

/**
 * What the v2ray core's service reports to the app.
 */
open class ServiceCallback {
    var service: Service? = null
        private set

    open fun onStart(service: Service?, guid: String?) {
        this.service = service
    }

    open fun onStateChange(running: Boolean, name: String?, testResult: String?) {}

    open fun onTraffic(guid: Long?, up: Long, down: Long) {}

    open fun onStop(service: Service?) {}
}
