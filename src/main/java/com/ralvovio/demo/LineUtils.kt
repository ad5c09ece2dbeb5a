package com.ralvovio.demo

import com.ralvovio.connect.Line

/**
 * The plan level a line needs: the level of its node, or -1 for a line every user may take.
 */
object LineUtils {
    /**
     * A vipId of zero or below gives -1, open to all.
     */
    @JvmStatic
    fun level(line: Line): Int = if (line.vipId > 0) line.vipId else -1

    @JvmStatic
    fun vipName(line: Line): String = "VIP " + level(line)
}
