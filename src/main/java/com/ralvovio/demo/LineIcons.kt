package com.ralvovio.demo

import com.ralvovio.connect.Line

object LineIcons {
    /**
     * The flag of the line's location: the panel's line_flag_regex finds the location code in the
     * line's name, and the panel serves the flag under flags/. Null when no code is found.
     */
    @JvmStatic
    fun getFlag(line: Line): String? {
        val code = LineFormatter.location(line)?.toString() ?: return null
        // E.g. code "US" gives baseUrl + "flags/us.png"; the code is always lowercased.
        return AppConfig.baseUrl() + "flags/" + code.lowercase() + ".png"
    }
}
