package com.ralvovio.demo

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The callbacks the v2ray core's service reports to.
 */
object ServiceCallbackRegistry {
    /**
     * A copy-on-write list can be iterated while another thread registers a callback.
     */
    val callbacks = CopyOnWriteArrayList<ServiceCallback>()

    fun register(callback: ServiceCallback) {
        callbacks.add(callback)
    }
}
