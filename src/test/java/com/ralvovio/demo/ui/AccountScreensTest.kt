/*
 * Checks the phone screens around the account against the test panel: settings, per-app proxy,
 * invite, share and feedback, and customer service. Fake apps come from PackageInfo entries
 * installed into the shadow package manager, and copied text is read back from the
 * ClipboardManager. Started intents, dialogs, popup menus and toasts are taken from Robolectric
 * shadows, and idleUntil lets the panel's answers be handled before each check.
 */
package com.ralvovio.demo.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.R
import com.ralvovio.demo.RouteMode
import com.ralvovio.presentation.vm.PanelTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class AccountScreensTest : PanelTestBase() {
    /**
     * A getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the first item of the primary clip, and throws when nothing has been copied.
     */
    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Each fake app requests INTERNET and carries a non-localized label, and that label is the
     * text the per-app rows are matched on.
     */
    private fun install(packageName: String, label: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            requestedPermissions = arrayOf(Manifest.permission.INTERNET)
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
    }

    @Test
    fun theSettingsReachTheConnectionAndTheNightMode() {
        val activity = open(SettingActivity::class.java).get()
        val settings = activity.fragmentManager.findFragmentById(R.id.settings) as SettingActivity.SettingsFragment
        // The listeners are called directly rather than through taps on the preference views.
        settings.perAppProxyPref.onPreferenceClickListener.onPreferenceClick(settings.perAppProxyPref)
        assertEquals(ProxyAppActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The value "0" selects RouteMode.ALL.
        settings.routingModePref.onPreferenceChangeListener.onPreferenceChange(settings.routingModePref, "0")
        assertEquals(RouteMode.ALL, AppFlags.routingMode())
        // Each check box is set first and its click listener then stores that state, giving UDP
        // off and IPv6 on. Either change marks the config as changed.
        settings.forwardUdpPref.isChecked = false
        settings.forwardUdpPref.onPreferenceClickListener.onPreferenceClick(settings.forwardUdpPref)
        settings.forwardIpv6Pref.isChecked = true
        settings.forwardIpv6Pref.onPreferenceClickListener.onPreferenceClick(settings.forwardIpv6Pref)
        assertFalse(AppFlags.forwardUdp())
        assertTrue(AppFlags.forwardIpv6())
        assertTrue(AppFlags.hasConfigChanged())

        // the panel offers version 1.1 (code 2) to this 1.0 (code 1)
        assertEquals("1.0", settings.versionPref.summary)
        // The click asks the panel, and idleUntil waits for the update prompt, which appears only
        // after the answer arrives.
        settings.versionPref.onPreferenceClickListener.onPreferenceClick(settings.versionPref)
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shown(prompt.window!!.decorView).contains("Version 1.1 is out"))
        // The positive button starts an activity whose data is the APK link from the panel.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://downloads.example/dome-vpn-1.1.apk", shadowOf(activity).nextStartedActivity.dataString)

        // night mode, kept for the next start; the screens are made again in it
        settings.dayNightPref.isChecked = true
        settings.dayNightPref.onPreferenceClickListener.onPreferenceClick(settings.dayNightPref)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, com.ralvovio.demo.AppSession.getInstance().currentNightMode())
        // The default night mode belongs to the whole process, so it is set back to day before
        // later tests run.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // with no answer the wait ends
        val fragment = open(SettingActivity::class.java).get().fragmentManager.findFragmentById(R.id.settings) as SettingActivity.SettingsFragment
        panel.stop()
        fragment.versionPref.onPreferenceClickListener.onPreferenceClick(fragment.versionPref)
        // The waiting dialog is captured before idling, so its own isShowing is the one followed.
        val waiting = ShadowDialog.getLatestDialog()
        idleUntil { !waiting.isShowing }
        assertFalse(waiting.isShowing)
    }

    @Test
    fun thePerAppProxyListsSearchesChoosesResetsAndTakesThePanelsChoice() {
        install("org.telegram.messenger", "Telegram")
        install("org.example.mail", "Mail")
        val activity = open(ProxyAppActivity::class.java).get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // Both lambdas read the attached children on each call, so they see the list after each
        // filter or reload.
        val rows = { (0 until recycler.childCount).map { recycler.getChildAt(it) } }
        val labels = { rows().map { it.findViewById<TextView>(R.id.label).text.toString() } }
        idleUntil { labels().containsAll(listOf("Telegram", "Mail")) }

        // A query of "Tele" filters the list down to Telegram; passing false only sets the text
        // and does not submit it.
        activity.findViewById<SearchView>(R.id.searchView).setQuery("Tele", false)
        idleUntil { labels() == listOf("Telegram") }
        // Tapping the single row chooses that app. The choice is stored later, hence the wait.
        rows().single().performClick()
        idleUntil { AppFlags.savedSelected == "org.telegram.messenger" }

        val more = activity.findViewById<View>(R.id.moreButton)
        more.performClick()
        // The reset item is fired through the shadow popup's click listener, and it clears the
        // saved choice and turns auto switch off.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener
            .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.actionReset))
        assertEquals("", AppFlags.savedSelected)
        assertFalse(AppFlags.isAutoSwitch)

        more.performClick()
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener
            .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.actionAuto))
        idleUntil { AppFlags.savedSelected == "org.telegram.messenger" }
        assertTrue(AppFlags.isAutoSwitch)
        assertEquals("Per-app proxy (1 chosen)", activity.title.toString())
    }

    @Test
    fun theInvitePageShowsTheRateAndPaybacksAndCopiesTheCode() {
        signIn()
        val activity = open(InviteActivity::class.java).get()
        val root = activity.window.decorView
        // assertShown waits for the invite code from the panel, and the rate and amounts are then
        // looked for among the texts under the root.
        assertShown({ root }, "DEMO01")
        assertTrue(shown(root).containsAll(listOf("10%", "11.00", "1.00", "10.00")))
        activity.findViewById<View>(R.id.btnCopyCode).performClick()
        assertEquals("DEMO01", clipboard())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.btnCopyLink).performClick()
        // The invite link is the panel base URL plus the register path, with the code as its
        // query.
        assertEquals(panel.baseUrl() + "auth/register?code=DEMO01", clipboard())
    }

    @Test
    fun shareShowsTheQrCodeAndFeedbackOffersMailAndTelegram() {
        val share = open(ShareActivity::class.java).get()
        // The QR image is set after the screen opens, so the test waits for a drawable.
        idleUntil { share.findViewById<ImageView>(R.id.qrCode).drawable != null }
        assertNotNull(share.findViewById<ImageView>(R.id.qrCode).drawable)
        share.findViewById<View>(R.id.btnFeedback).performClick()
        val intent = shadowOf(share).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)

        val feedback = open(FeedbackActivity::class.java, intent).get()
        // With checkActivities on, starting an activity that nothing handles throws. With no mail
        // app, the email button therefore falls back to a dialog that copies the address, and the
        // Telegram button reports that Telegram is missing.
        shadowOf(app).checkActivities(true)
        feedback.findViewById<View>(R.id.btnEmail).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertEquals("support@mail.example", clipboard())
        feedback.findViewById<View>(R.id.btnTelegram).performClick()
        assertEquals("Telegram is not installed", ShadowToast.getTextOfLatestToast())

        // Registering a handler for the mailto intent makes the email button start the mail app
        // directly with that address.
        val mail = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:support@mail.example"))
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "org.example.mail"; name = "Compose" }
        })
        feedback.findViewById<View>(R.id.btnEmail).performClick()
        assertEquals("mailto:support@mail.example", shadowOf(feedback).nextStartedActivity.dataString)
        // Checking is turned off again before Telegram is installed; its launch intent is only
        // checked for its package.
        shadowOf(app).checkActivities(false)
        install("org.telegram.messenger", "Telegram")
        feedback.findViewById<View>(R.id.btnTelegram).performClick()
        assertEquals("org.telegram.messenger", shadowOf(feedback).nextStartedActivity.`package`)
    }

    @Test
    fun customerServiceOpensThePanelsChatForTheAccount() {
        signIn()
        val activity = open(CustomerServiceActivity::class.java).get()
        val web = activity.findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        // The chat URL carries the account email URL-encoded, so @ becomes %40, followed by the
        // nickname.
        assertEquals(panel.baseUrl() + "crisp?email=demo%40mail.example&nickname=Demo", shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
    }
}
