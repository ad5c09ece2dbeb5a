package com.ralvovio.demo

import android.os.Bundle
import android.os.Parcelable

object ExtraFactory {
    /** One extra of a screen's intent: a parcelable, or a list of parcelables. */
    @JvmStatic
    fun create(key: String, value: Any?): Bundle = Bundle().apply {
        // Other values, null included, give an empty bundle, and non-parcelable list items are
        // dropped.
        when (value) {
            is Parcelable -> putParcelable(key, value)
            is List<*> -> putParcelableArrayList(key, ArrayList(value.filterIsInstance<Parcelable>()))
        }
    }
}
