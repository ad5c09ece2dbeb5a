/*
 * Turns a url into a lazy Observable, so each subscription runs a fresh UrlContentFetcher read.
 */
package com.ralvovio.connect.v2

import rx.Observable

object UrlFetchFunc : (String?) -> Observable<String> {
    override fun invoke(url: String?): Observable<String> = Observable.create(UrlContentFetcher(url))
}
