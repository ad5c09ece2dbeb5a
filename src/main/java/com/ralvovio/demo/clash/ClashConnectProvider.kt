/*
 * Loads lines from clash subscriptions and tests, starts and stops them through the Clash object,
 * reporting state through the base provider. loadLines fetches each subscription one after the
 * other off the main thread and gives a single list of lines on the main thread. registerProvider
 * sets the callback the core reports to, so it must run before a connection reports its state.
 */
package com.ralvovio.demo.clash

import com.ralvovio.connect.BaseConnectProvider
import com.ralvovio.connect.Line
import com.ralvovio.connect.ServiceProvider
import com.ralvovio.connect.v2.FetchWithBackupUrl
import com.ralvovio.connect.v2.FlattenLinesFunc
import com.ralvovio.connect.v2.UrlFetchFunc
import com.ralvovio.demo.ConnectionState
import com.ralvovio.demo.SubscriptionItem
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Connection provider backed by the clash core, for clash subscriptions (type 9).
 */
class ClashConnectProvider : BaseConnectProvider() {

    override fun loadLines(subs: MutableList<SubscriptionItem>?): Observable<MutableList<Line>> {
        // A null list gives an Observable that completes without any list, not an empty list.
        if (subs == null) return Observable.empty()
        // concatMap fetches one subscription at a time and keeps their order, and Clash.load turns
        // each fetched text into lines.
        return Observable.from(subs).concatMap { sub ->
            FetchWithBackupUrl(sub, UrlFetchFunc).invoke().map { Clash.load(it).toMutableList() }
        }
            .toList()
            .map(FlattenLinesFunc)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns what Clash.delay gives for the line's host and port, worked out on an io thread.
     */
    override fun ping(line: Line?): Observable<Long> =
        Observable.fromCallable { Clash.delay(line!!.host, line.port) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * There is nothing to set up before connecting, so it answers true at once.
     */
    override fun prepare(): Observable<Boolean> = Observable.just(true)

    override fun connect() {
        // Without a current line it returns at once and the state does not change.
        val line = currentLine ?: return
        // Connecting is reported with the line's name before the core starts, so listeners see it
        // first.
        updateState(ConnectionState.Connecting, line.name)
        Clash.start(context, line)
    }

    override fun disconnect() {
        // Stopping is reported before the core is told to stop.
        updateState(ConnectionState.Stopping, "")
        Clash.stop()
    }

    /** The core's service reports to the VPN notification and this provider's state. */
    fun registerProvider(provider: ServiceProvider) {
        // The callback is built with this provider's context, so it should run after the provider
        // has been attached.
        Clash.callback = createCallback(context, provider)
    }
}
