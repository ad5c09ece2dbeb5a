package com.ralvovio.demo

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The timer emits a single 0L after the delay, then completes.
 */
object DelayScheduler {
    /** Completes on the main thread after the given seconds. */
    @JvmStatic
    fun delay(seconds: Int): Observable<Long> =
        Observable.timer(seconds.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
}
