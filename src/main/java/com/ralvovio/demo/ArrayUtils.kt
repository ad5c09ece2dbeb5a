package com.ralvovio.demo

object ArrayUtils {
    /** The values that are there, as a list. */
    @JvmStatic
    fun join(values: Array<String?>): List<String> = values.filterNotNull()

    /**
     * Null for a null or empty list.
     */
    @JvmStatic
    fun <T> first(list: List<T>?): T? = list?.firstOrNull()
}
