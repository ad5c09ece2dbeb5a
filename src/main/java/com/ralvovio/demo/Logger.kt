/*
 * Writes debug and info messages to Logcat, under a fixed app tag unless a tag is given.
 */
package com.ralvovio.demo

import android.util.Log

object Logger {
    private const val TAG = "DomeVpn"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /**
     * Does the same as log, under a shorter name.
     */
    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }
}
