/*
 * Shows a feedback screen with two buttons: one opens a mail app addressed to the support address,
 * the other opens the support Telegram group. The layout is inflated lazily through bindingLazy,
 * and onCreate reads it so the content view exists before setupToolbar; click listeners are
 * attached later in onDecorReady. When no mail app can be started, a dialog shows the address and
 * offers to copy it. For Telegram, the first installed client from a fixed pair is tried, and a
 * toast is shown when none is installed or the launch fails.
 */
package com.ralvovio.demo.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.appcompat.app.AlertDialog
import com.ralvovio.demo.AppInstallChecker
import com.ralvovio.demo.FeedbackBinding
import com.ralvovio.demo.StringIds
import androidx.viewbinding.ViewBinding
import com.ralvovio.demo.tv.ui.ParentActivity

class FeedbackActivity : ParentActivity() {
    companion object {
        /**
         * ACTION_SENDTO with a mailto URI goes to apps that handle mailto; if startActivity
         * throws, for example when no such app exists, the dialog's copy button puts the address
         * on the clipboard and closes the dialog.
         */
        private fun openMailApp(activity: FeedbackActivity, view: View) {
            val intent = Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:support@mail.example"))
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                AlertDialog.Builder(activity.getActivityContext())
                    .setTitle(StringIds.dialog_email_title)
                    .setMessage("support@mail.example")
                    .setPositiveButton(StringIds.dialog_email_copy) { di, i ->
                        activity.copyToClipboard("support@mail.example")
                        di.dismiss()
                    }
                    .setNegativeButton(StringIds.text_cancel, null)
                    .show()
            }
        }

        private fun openTelegramGroup(activity: FeedbackActivity, view: View) {
            val intent =
                Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://t.me/example_support")
                )
            // Only the first installed client is tried: if the official client is installed but
            // its launch throws, the second client is not attempted and control falls through to
            // the toast.
            if (AppInstallChecker.isInstalled(activity.getActivityContext(), "org.telegram.messenger")){
                try {
                    intent.setPackage("org.telegram.messenger")
                    activity.getActivityContext().startActivity(intent)
                    // Returning here skips the error toast below, which is reached only when no
                    // launch succeeded.
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (AppInstallChecker.isInstalled(activity.getActivityContext(), "org.thunderdog.challegram")){
                try {
                    intent.setPackage("org.thunderdog.challegram")
                    activity.getActivityContext().startActivity(intent)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // no Telegram client installed or it could not be opened
            if (activity.getActivityContext() is ParentActivity)
                (activity.getActivityContext() as ParentActivity).showToast(StringIds.error_telegram_group)
        }
    }

    /**
     * Replaces the current primary clip with a plain-text clip labelled "text".
     */
    private fun copyToClipboard(text: String) {
        val clipboardManager =
                (getActivityContext()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        val clipData = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(clipData)
    }

    // inflates the layout and makes it the content view on first access
    private val bindingLazy = lazy {
        val binding: ViewBinding = FeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Data-binding layouts need a lifecycle owner so LiveData expressions update; plain view
        // bindings skip this step.
        if (binding is ViewDataBinding) {
            binding.setLifecycleOwner(this@FeedbackActivity)
        }
        binding
    }
    private val binding: FeedbackBinding get() = bindingLazy.value as FeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the property runs the lazy block, which inflates the layout and sets it as the
        // content view before setupToolbar runs.
        binding
        setupToolbar()
    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        // Listeners are attached in onDecorReady, which runs only after onCreate has already
        // set the content view.
        binding.btnEmail.setOnClickListener { openMailApp(this, it) }
        binding.btnTelegram.setOnClickListener { openTelegramGroup(this, it) }
    }
}
