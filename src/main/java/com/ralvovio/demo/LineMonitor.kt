package com.ralvovio.demo

import android.app.Activity
import android.os.SystemClock
import com.ralvovio.demo.utils.AnalyticsConstants

/**
 * Measures how long the line list is on screen, and reports it to analytics when it closes.
 */
object LineMonitor {
    private var shown = 0L
    /**
     * Start of the visible stretch now running, or 0 while paused.
     */
    private var since = 0L

    @JvmStatic
    fun start(activity: Activity) {
        shown = 0
        since = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun pause(activity: Activity) {
        // Guards a second pause without a resume from counting twice.
        if (since > 0) shown += SystemClock.elapsedRealtime() - since
        since = 0
    }

    @JvmStatic
    fun resume(activity: Activity) {
        since = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun stop(activity: Activity) {
        pause(activity)
        // Reported in whole seconds, rounded down, e.g. 2999 ms gives "2".
        Analytics.getInstance()?.track(AnalyticsConstants.Page.lineListPage, AnalyticsConstants.Key.valueKey, (shown / 1000).toString())
    }
}
