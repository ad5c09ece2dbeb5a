/*
 * Combines two delay probe results in which -1 or less means failure: it returns the smaller value
 * if both succeeded and otherwise the larger, so 80 and 120 give 80, -1 and 150 give 150, and -2
 * and -2 give -1.
 */
package com.ralvovio.connect.v2

import rx.functions.Func2
import kotlin.math.max
import kotlin.math.min

object MinPositiveLong : Func2<Long,Long,Long> {
    override fun call(o1: Long, o2: Long): Long {

        if (o1 == o2 && o1 <= -1L) {
            return -1
        }

        return if (o1 > -1L && o2 > -1L) {
            min(o1, o2)
        } else {
            max(o1,o2)
        }

    }

}
