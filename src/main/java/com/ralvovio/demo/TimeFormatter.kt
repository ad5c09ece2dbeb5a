/*
 * Formats a count of seconds as h:mm:ss; 3725 gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60
 * = 5, so "1:02:05".
 */
package com.ralvovio.demo

import java.util.Locale

object TimeFormatter {
    /** Seconds as h:mm:ss. */
    @JvmStatic
    fun formatDuration(seconds: Long): String =
        String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}
