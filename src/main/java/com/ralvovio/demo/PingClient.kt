package com.ralvovio.demo

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import java.net.InetSocketAddress
import java.net.Socket
import rx.schedulers.Schedulers

object PingClient {

    /** Milliseconds a TCP connect to the host takes, on an io thread; an error when it fails. */
    @JvmStatic
    fun ping(host: String?, port: Int): Observable<Int> = Observable.fromCallable {
        val start = System.currentTimeMillis()
        // 3000 ms connect timeout. use closes the socket right after, even on failure.
        Socket().use { it.connect(InetSocketAddress(host, port), 3000) }
        (System.currentTimeMillis() - start).toInt()
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs the callback off the main thread.
     */
    @JvmStatic
    fun runAsync(callback: Action0) {
        // A new io worker for each call; the callback runs once.
        Schedulers.io().createWorker().schedule(callback)
    }
}
