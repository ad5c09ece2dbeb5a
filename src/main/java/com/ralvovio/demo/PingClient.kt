package com.ralvovio.demo

import rx.functions.Action0
import rx.schedulers.Schedulers

object PingClient {

    /**
     * Runs the callback off the main thread.
     */
    @JvmStatic
    fun runAsync(callback: Action0) {
        Schedulers.io().createWorker().schedule(callback)
    }
}
