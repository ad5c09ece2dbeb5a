/*
 * Shows a rate prompt that touches outside the dialog cannot dismiss. Each show() inflates the
 * content, binds a close button and a rate area, and stretches the root layout to the screen size.
 * Tapping the rate area reports the action, then dismisses.
 */
package com.ralvovio.demo.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ralvovio.demo.AppInstallChecker
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.RateManager
import com.ralvovio.demo.StyleIds
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.utils.AnalyticsConstants

class RateDialog(context: Context) : AlertDialog(context, StyleIds.APP_Dialog_Loading_Dark) {

    init {
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // Content is set after super.show(), so every show inflates it again and binds fresh
        // listeners.
        setContentView(LayoutInflater.from(context).inflate(LayoutIds.dialog_rate, null))
        findViewById<View>(ViewIds.btnClose)?.setOnClickListener { dismiss() }
        findViewById<View>(ViewIds.layoutRate)?.setOnClickListener {
            recordRateAction()
            dismiss()
        }
        val layoutView = findViewById<View>(ViewIds.layout)
        // Missing views or layout params are skipped through safe calls; the params are assigned
        // back so the new width and height take effect.
        val lp = layoutView?.layoutParams;
        lp?.width = AppInstallChecker.screenWidth()
        lp?.height = AppInstallChecker.screenHeight()
        layoutView?.layoutParams = lp
    }

    /**
     * RateManager is told first; if Analytics.getInstance() returns null, nothing is tracked.
     */
    private fun recordRateAction() {
        RateManager.onRateAction(context)
        Analytics.getInstance()?.track(AnalyticsConstants.Action.rate())
    }
}
