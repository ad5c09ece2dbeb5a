package com.ralvovio.demo

import android.app.Activity
import android.content.Intent

object LaunchGuard {
    /**
     * A launcher tap while the app already runs opens the splash on top of it; that launch is
     * dropped so the running screens come back instead.
     */
    @JvmStatic
    fun isIntercepted(activity: Activity): Boolean {
        val intent = activity.intent
        // Only a launcher MAIN intent on a non-root activity counts; the leanback category covers
        // TV launchers.
        val relaunch = !activity.isTaskRoot && intent != null && Intent.ACTION_MAIN == intent.action &&
            (intent.hasCategory(Intent.CATEGORY_LAUNCHER) || intent.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER))
        // Finished here, so callers must stop their own start-up when this returns true.
        if (relaunch) activity.finish()
        return relaunch
    }
}
