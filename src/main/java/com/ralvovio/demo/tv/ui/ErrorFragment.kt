/*
 * A Leanback error screen whose title is set to the app name string when it is created;
 * ENABLE_RETRY is true.
 */
package com.ralvovio.demo.tv.ui

import android.os.Bundle
import androidx.leanback.app.ErrorSupportFragment
import com.ralvovio.demo.StringIds

/**
 * This class demonstrates how to extend ErrorSupportFragment.
 */
class ErrorFragment : ErrorSupportFragment() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        title = resources.getString(StringIds.app_name)
    }

    companion object {
        const val ENABLE_RETRY = true
    }
}
