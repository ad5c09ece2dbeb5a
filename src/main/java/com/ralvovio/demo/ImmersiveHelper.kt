/*
 * Wraps an activity so that enable can switch its window to full screen with the status and
 * navigation bars hidden.
 */
package com.ralvovio.demo

import android.app.Activity
import android.view.View

/**
 * Hides the system bars of an activity until the user swipes them in.
 */
class ImmersiveHelper private constructor(private val activity: Activity) {

    fun enable() {
        // In sticky immersive mode a swipe shows the bars briefly before they hide again; the
        // layout flags keep content from resizing when they appear.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    companion object {
        @JvmStatic
        fun of(activity: Activity) = ImmersiveHelper(activity)
    }
}
