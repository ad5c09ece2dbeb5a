/*
 * Builds the Leanback cards that show lines in a TV grid: each card is a focusable, centred
 * TextView, and binding sets its text to the line's name.
 */
package com.ralvovio.demo

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.dome.vpn.R
import com.ralvovio.connect.Line

/**
 * A line's card in the TV grid: its name, focusable with the D-pad.
 */
class LinePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = TextView(parent.context).apply {
            // The size is in pixels, not dp, so the card's physical size depends on the screen's
            // density.
            layoutParams = ViewGroup.LayoutParams(280, 120)
            gravity = Gravity.CENTER
            isFocusable = true
            isFocusableInTouchMode = true
            // A colour state list, so the text colour can follow the card's focus state.
            setTextColor(ContextCompat.getColorStateList(parent.context, R.color.line_card_text))
            setBackgroundResource(R.drawable.line_card)
        }
        return ViewHolder(view)
    }

    /**
     * Items must be Line objects; any other item throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as TextView).text = (item as Line).name
    }

    /**
     * Nothing to release, since the cards hold no listeners or images.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
