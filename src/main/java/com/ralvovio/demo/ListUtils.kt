/*
 * Treats a null collection and an empty one alike as empty.
 */
package com.ralvovio.demo

object ListUtils {
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()
}
