/*
 * Reads the whole body at url as UTF-8 text on the subscribing thread and emits it once; any
 * failure, such as a malformed url or an I/O error, goes to onError instead.
 */
package com.ralvovio.connect.v2

import rx.Observable
import rx.Subscriber
import java.net.URL

class UrlContentFetcher(val url: String?) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        try {
            subscriber.onNext(URL(url).readText())
            subscriber.onCompleted()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
