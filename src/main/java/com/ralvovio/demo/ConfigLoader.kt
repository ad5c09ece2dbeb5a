package com.ralvovio.demo

import android.app.Application

/**
 * Loads the app's settings at start-up.
 */
object ConfigLoader {
    @JvmStatic
    fun init(application: Application) {
        // Reads the ad switches from resources into the RemoteConfig singleton.
        RemoteConfig.getInstance().load(application)
    }
}
