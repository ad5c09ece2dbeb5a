package com.ralvovio.demo

/**
 * Any negative value shows the dash; 0 shows "0 ms".
 */
object UnitFormatter {
    /** A delay in milliseconds; -1, a test that failed, shows as a dash. */
    @JvmStatic
    fun format(millis: Long): String = if (millis < 0) "-" else "$millis ms"
}
