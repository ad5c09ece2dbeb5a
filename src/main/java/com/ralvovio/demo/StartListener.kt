/*
 * Records the most recently resumed activity, so other code can reach the screen in front without
 * holding a reference of its own. It only sees lifecycle events after it has been registered as
 * the application's activity lifecycle callbacks.
 */
package com.ralvovio.demo

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows which of the app's activities is in front.
 */
object StartListener : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Each resume replaces the stored activity, so after a switch it holds the new screen.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the stored one, so a screen resumed in the
        // meantime stays recorded.
        if (currentActivity === activity) currentActivity = null
    }
}
