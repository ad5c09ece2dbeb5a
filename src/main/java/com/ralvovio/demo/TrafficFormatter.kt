package com.ralvovio.demo

import java.util.Locale

object TrafficFormatter {
    /** Bytes in the largest unit that keeps the number at 1 or more. */
    @JvmStatic
    fun format(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        // The loop stops at TB, so larger sizes stay in TB. 1536 gives "1.50 KB", and 1023 gives
        // "1023 B".
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.2f %s", value, units[unit])
    }
}
