package com.ralvovio.demo

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** The first value that is not empty, or "". */
    @JvmStatic
    fun coalesce(values: Array<String?>): String = values.firstOrNull { !it.isNullOrEmpty() } ?: ""
}
