/*
 * Holds the ad switches in one shared instance; they stay false and 0 until load reads them from
 * the app's resources.
 */
package com.ralvovio.demo

import android.content.Context
import com.dome.vpn.R

/**
 * Switches for the ads, read from the app's settings by ConfigLoader.
 */
class RemoteConfig private constructor() {
    var adsEnabled: Boolean = false
    var timeoutMillis: Long = 0

    /**
     * Each call reads both values again, replacing what an earlier call set.
     */
    fun load(context: Context) {
        adsEnabled = context.resources.getBoolean(R.bool.ads_enabled)
        timeoutMillis = context.resources.getInteger(R.integer.ads_timeout_millis).toLong()
    }

    companion object {
        /**
         * Created once with the class, so every getInstance call returns this same object.
         */
        private val remoteConfig = RemoteConfig()

        @JvmStatic
        fun getInstance(): RemoteConfig = remoteConfig
    }
}
