/*
 * Shows the textLine field's hint only while its text is empty. The hint is captured once, when
 * the watcher is constructed, so it can be restored after onTextChanged sets it to null. Each
 * change looks the field up again by id and redraws it.
 */
package com.ralvovio.demo.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.StringUtils

class LineTextWatcher internal constructor(private val view: View) : TextWatcher {

    private val hint = view.findViewById<TextView>(ViewIds.textLine).hint

    override fun afterTextChanged(p0: Editable?) = Unit

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
        view.findViewById<TextView>(ViewIds.textLine).hint = if (StringUtils.isEmpty(text)) hint else null
        view.findViewById<TextView>(ViewIds.textLine).invalidate()
    }
}
