package com.ralvovio.demo

import com.ralvovio.connect.Line

/**
 * How a line is named in the lists: its name, and the location the panel's line_flag_regex finds
 * in it.
 */
object LineFormatter {
    @JvmStatic
    fun name(line: Line): CharSequence? = line.name

    @JvmStatic
    fun location(line: Line): CharSequence? {
        // No regex, or an empty one, gives no location.
        val regex = AppConfig.instance.config?.lineLocationRegex?.takeIf { it.isNotEmpty() } ?: return null
        // Only the first match counts, and a null name is searched as "".
        return Regex(regex).find(line.name ?: "")?.value
    }
}
