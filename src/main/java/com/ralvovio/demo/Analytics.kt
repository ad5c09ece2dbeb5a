package com.ralvovio.demo

import android.content.Context

/**
 * Records the app's analytics events in the log.
 */
class Analytics private constructor(private val context: Context) {

    fun track(event: String) {
        Logger.log("Analytics", event)
    }

    /** An event with one parameter. */
    fun track(event: String, key: String, value: String) {
        Logger.log("Analytics", "$event $key=$value")
    }

    companion object {
        private var analytics: Analytics? = null

        @JvmStatic
        fun start(context: Context) {
            // applicationContext keeps no screen alive; the fallback covers a context that has
            // none.
            analytics = Analytics(context.applicationContext ?: context)
        }

        @JvmStatic
        fun getInstance(): Analytics? = analytics
    }
}
