package com.ralvovio.demo

import android.content.Context

/**
 * The context the app's screens resolve their resources with; the app follows the system's
 * language, so it is the base context itself.
 */
object LocaleContextHelper {
    /**
     * Null in, null out; the context is not wrapped.
     */
    @JvmStatic
    fun wrap(base: Context?): Context? = base
}
