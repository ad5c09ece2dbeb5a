package com.ralvovio.demo

/**
 * Null and "" are both skipped; no arguments also give "".
 */
object StringHelper {
    /** The first value that is not empty, or "". */
    @JvmStatic
    fun resolve(vararg values: String?): String = values.firstOrNull { !it.isNullOrEmpty() } ?: ""
}
