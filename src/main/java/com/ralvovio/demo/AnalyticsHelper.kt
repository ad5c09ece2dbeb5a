/*
 * Registers one shared lifecycle listener on the application. On each resume it logs, through
 * Analytics, a page event named after the activity's simple class name. Every other lifecycle
 * callback is empty.
 */
package com.ralvovio.demo

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks a page view each time a screen comes to the front.
 */
class AnalyticsHelper private constructor() : Application.ActivityLifecycleCallbacks {

    fun attach(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        // Nothing is tracked until Analytics.start has run, because getInstance returns null
        // before then.
        Analytics.getInstance()?.track("page_" + activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        val instance: AnalyticsHelper? = AnalyticsHelper()
    }
}
