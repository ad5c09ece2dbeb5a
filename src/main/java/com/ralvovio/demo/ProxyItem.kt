package com.ralvovio.demo

import android.graphics.drawable.Drawable

/**
 * An installed app for the per-app proxy; the chosen ones sort first.
 */
class ProxyItem(val label: String, val packageName: String, val icon: Drawable?) : Comparable<ProxyItem> {
    var selected = false

    /**
     * Selected items come before unselected ones; ties compare equal, so a stable sort keeps their
     * order.
     */
    override fun compareTo(other: ProxyItem): Int = other.selected.compareTo(selected)
}
