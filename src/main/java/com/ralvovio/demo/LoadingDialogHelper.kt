/*
 * The dialog is built on first use and then reused; show and showMessage share it, and show
 * cancels any auto-hide still pending from an earlier message.
 */
package com.ralvovio.demo

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small dialog with a spinner while a request runs; a message replaces the spinner for a moment.
 */
class LoadingDialogHelper(private val context: Context?) {
    private var dialog: Dialog? = null
    private var progress: ProgressBar? = null
    private var text: TextView? = null
    private val handler = Handler(Looper.getMainLooper())

    private fun dialog(): Dialog? {
        // With a null context no dialog is ever made, so every method does nothing.
        val ctx = context ?: return null
        return dialog ?: Dialog(ctx).also { d ->
            progress = ProgressBar(ctx)
            text = TextView(ctx)
            d.setContentView(LinearLayout(ctx).apply {
                gravity = Gravity.CENTER
                setPadding(48, 48, 48, 48)
                addView(progress)
                addView(text)
            })
            // Touches outside the dialog do not dismiss it.
            d.setCanceledOnTouchOutside(false)
            dialog = d
        }
    }

    fun show() {
        // Clears a hide posted by showMessage, so a new request's spinner is not closed two
        // seconds later.
        handler.removeCallbacksAndMessages(null)
        dialog()?.let {
            progress?.visibility = android.view.View.VISIBLE
            text?.text = ""
            it.show()
        }
    }

    fun hide() {
        dialog?.dismiss()
    }

    fun showMessage(msg: String) {
        dialog()?.let {
            progress?.visibility = android.view.View.GONE
            text?.text = msg
            it.show()
            // Each message posts its own hide after 2000 ms; only show removes pending hides.
            handler.postDelayed({ hide() }, 2000)
        }
    }
}
