/*
 * Orders any two items as Line objects by comparing their type values with compareValues.
 */
package com.ralvovio.demo.tv.ui

import com.ralvovio.connect.Line
import java.util.Comparator

class LineTypeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Line).type, (o2 as Line).type)
    }
}
