/*
 * Concatenates the per-subscription line lists gathered by toList in loadLines into one list,
 * keeping the subscription order and the order inside each list.
 */
package com.ralvovio.connect.v2

import com.ralvovio.connect.Line
import rx.functions.Func1

object FlattenLinesFunc : Func1<MutableList<MutableList<Line>>, MutableList<Line>> {
    override fun call(t: MutableList<MutableList<Line>>): MutableList<Line> {
        val flatList = mutableListOf<Line>()
        t.forEach { lines ->
            flatList.addAll(lines)
        }
        return flatList
    }

}
