/*
 * Fetches a subscription's content through the given fetch function, using sub.backupUrl as a
 * second source only when the global switch is on and that url is set.
 */
package com.ralvovio.connect.v2

import android.text.TextUtils
import com.ralvovio.demo.SubscriptionItem
import rx.Observable

class FetchWithBackupUrl(val sub: SubscriptionItem, val fetch : (String?) -> Observable<String>) : () -> Observable<String> {
    override fun invoke(): Observable<String> {
        return if (SubscribeConfig.backupUrlEnabled > 0 && !TextUtils.isEmpty(sub.backupUrl)) {
            // Both urls are fetched, take(1) keeps the first content that arrives from either, and
            // an error surfaces only after both fail, which triggers one retry of both fetches.
            Observable.mergeDelayError(fetch(sub.url), fetch(sub.backupUrl)).retry(1L).take(1)
        } else {
            fetch(sub.url)
        }
    }
}
