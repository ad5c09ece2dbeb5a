package com.ralvovio.demo

import android.app.Application

/**
 * Holds the running Application for code that has no Context of its own.
 */
class AppEnvironment private constructor(val application: Application) {

    fun register(callbacks: Application.ActivityLifecycleCallbacks) {
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    companion object {
        private var environment: AppEnvironment? = null

        /**
         * A second init replaces the Application held before; there is no guard against it.
         */
        @JvmStatic
        fun init(application: Application) {
            environment = AppEnvironment(application)
        }

        /**
         * Throws NullPointerException when called before init has run.
         */
        @JvmStatic
        fun instance(): AppEnvironment = environment!!
    }
}
