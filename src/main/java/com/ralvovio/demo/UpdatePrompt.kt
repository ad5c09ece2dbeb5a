/*
 * Shows a dialog offering the newer version AppConfig holds, and sends a press on download to the
 * version's address through an ACTION_VIEW intent.
 */
package com.ralvovio.demo

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.ralvovio.demo.tv.ui.ParentActivity

object UpdatePrompt {
    /** Offers the newer version AppConfig.latestVersion found, to download from its address. */
    @JvmStatic
    fun show(activity: ParentActivity) {
        // Without a newer version in AppConfig it returns at once, and no dialog is shown.
        val version = AppConfig.instance.latest ?: return
        // The version's name fills the title's format text; cancel only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.version_new, version.name))
            .setPositiveButton(R.string.text_download) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.url)))
            }
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }
}
