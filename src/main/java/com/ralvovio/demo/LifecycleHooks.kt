/*
 * Sends one analytics event for each stage of the connect page's life (created, shown, hidden,
 * destroyed and disconnected), each under the connect page and type key.
 */
package com.ralvovio.demo

import androidx.fragment.app.Fragment
import com.ralvovio.demo.utils.AnalyticsConstants

/**
 * Reports the connect page's life to analytics.
 */
object LifecycleHooks {
    @JvmStatic
    fun onViewCreated(fragment: Fragment) = track("created")

    @JvmStatic
    fun onResume(fragment: Fragment) = track("shown")

    @JvmStatic
    fun onPause(fragment: Fragment) = track("hidden")

    @JvmStatic
    fun onDestroy(fragment: Fragment) = track("destroyed")

    @JvmStatic
    fun onDisconnected(fragment: Fragment) = track("disconnected")

    /**
     * When Analytics.getInstance returns null, the event is dropped.
     */
    private fun track(event: String) {
        Analytics.getInstance()?.track(AnalyticsConstants.Page.homeConnectPage, AnalyticsConstants.Key.typeKey, event)
    }
}
