/*
 * Returns a class's fully qualified name, exactly as Class.getName gives it.
 */
package com.ralvovio.demo

object ClassUtils {
    @JvmStatic
    fun nameOf(cls: Class<*>): String = cls.name
}
