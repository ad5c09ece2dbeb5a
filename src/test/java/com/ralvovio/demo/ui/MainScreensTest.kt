/*
 * Checks the phone home, MainNewActivity, and its pages against the test panel: the bottom
 * navigation and account page, the connect page's states and notices, refusals to connect, the
 * trial, proxy sharing and the notices list. page finds a fragment by type in the activity's
 * fragment manager and returns its view, so the checks read the views that are on screen. VPN runs
 * go through ShadowVpnService and the service the connect click asks for.
 */
package com.ralvovio.demo.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.R
import com.ralvovio.presentation.vm.PanelTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreensTest : PanelTestBase() {

    private fun openMain(): ActivityController<MainNewActivity> = open(MainNewActivity::class.java)

    /**
     * Reified so the type check can run at runtime, and first throws if no fragment of that type
     * has been added.
     */
    private inline fun <reified F : Fragment> page(main: MainNewActivity): View =
        main.supportFragmentManager.fragments.first { it is F }.requireView()

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun theTabsFollowTheBottomNavigationAndMineShowsTheAccount() {
        signIn()
        val controller = openMain()
        val main = controller.get()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // Page 0 is the connect page. actionAbout selects page 2, the account page, and
        // actionDiscover selects page 1.
        assertEquals(0, pager.currentItem)
        main.findViewById<View>(R.id.actionAbout).performClick()
        assertEquals(2, pager.currentItem)
        val mine = page<MainMineFragment>(main)
        assertEquals("Demo", text(mine, R.id.textName))
        assertEquals("Email: demo@mail.example", text(mine, R.id.textEmail))
        assertEquals("VIP level 1", text(mine, R.id.textVip))
        // The expiry text is compared with the account holder's own date string rather than a
        // fixed one.
        assertEquals(AccountHolder.getInstance().getVipExpireDate(), text(mine, R.id.textVipExpireDate))
        assertEquals("100.00 GB", text(mine, R.id.textTrafficTotal))
        assertEquals("12.00 GB", text(mine, R.id.textTrafficUsed))
        assertEquals("2.00 GB", text(mine, R.id.textTrafficToday))
        // 12 GB used of 100 GB gives progress 12.
        assertEquals(12, mine.findViewById<ProgressBar>(R.id.progressTraffic).progress)
        assertEquals("50.00", text(mine, R.id.textMoney))
        main.findViewById<View>(R.id.actionDiscover).performClick()
        assertEquals(1, pager.currentItem)

        // the screen made again works on the pages the fragment manager restored
        val again = controller.recreate().get()
        again.findViewById<View>(R.id.actionAbout).performClick()
        // After recreate, the current page must be the restored fragment instance found in the
        // fragment manager.
        assertSame(again.supportFragmentManager.fragments.first { it is MainMineFragment }, again.getCurrentFragment())
    }

    @Test
    fun connectShowsTheStateAndTimeOffersAReconnectAndDisconnectStops() {
        signIn()
        val controller = openMain()
        val connect = page<MainConnectFragment>(controller.get())
        idleUntil { text(connect, R.id.textLine) == "Tokyo 01" }
        // No VPN consent is needed, and the notification permission is granted while notifications
        // stay off, which leads to the prompt checked below.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)

        connect.findViewById<View>(R.id.btnConnect).performClick()
        val service = startRequestedService()
        idleUntil { connect.findViewById<View>(R.id.layoutConnected).visibility == View.VISIBLE }
        // The foreground notification's title names the connected line.
        assertEquals("Connected: Tokyo 01", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        // Two seconds on the looper clock advance the timer, which then reads 0:00:0 followed by
        // the seconds digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(text(connect, R.id.textDuration).startsWith("0:00:0"))
        // the first connection with notifications off asks to turn them on
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Turn on notifications to see the connection in the status bar.", notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's button opens the app's notification settings.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)

        // A setting changed while connected makes resuming show the reconnect prompt. Once the
        // service is running again, the changed flag is cleared.
        AppFlags.setForwardIpv6(true)
        controller.pause().resume()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { connect.findViewById<View>(R.id.textShimmer).visibility == View.VISIBLE }
        // The 600 ms let the delayed work from the reconnect run before the service is started
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        startRequestedService()
        idleUntil { AppFlags.isConnected() }
        assertFalse(AppFlags.hasConfigChanged())

        // A second tap disconnects: the shimmer text comes back and the foreground service stops.
        connect.findViewById<View>(R.id.btnConnect).performClick()
        idleUntil { connect.findViewById<View>(R.id.textShimmer).visibility == View.VISIBLE }
        assertFalse(AppFlags.isConnected())
        assertTrue(shadowOf(service).isForegroundStopped)
        // leaving the screen ends the shimmer of the disconnected state, which its view holds
        val shimmerText = connect.findViewById<View>(R.id.textShimmer)
        // The Shimmer object is kept in the view's tag, and destroying the screen must clear it.
        assertTrue(shimmerText.tag is com.romainpiel.shimmer.Shimmer)
        controller.pause().stop().destroy()
        assertNull(shimmerText.tag)
    }

    @Test
    fun connectIsRefusedWithoutALineOrAPlanOrTraffic() {
        // Nobody is signed in and no line has been chosen yet.
        val first = openMain().get()
        page<MainConnectFragment>(first).findViewById<View>(R.id.btnConnect).performClick()
        assertShown({ first.window.decorView }, "Choose a line first")

        // a plan that ran out: only the free lines would do
        signIn("new@mail.example", "new12345")
        val noPlan = openMain().get()
        val connect = page<MainConnectFragment>(noPlan)
        idleUntil { text(connect, R.id.textLine) == "Tokyo 01" }
        connect.findViewById<View>(R.id.btnConnect).performClick()
        assertShown({ noPlan.window.decorView }, "Your plan has expired")

        signIn("full@mail.example", "full1234")
        // started as the launcher does, so the account is asked of the panel once the Config is in force
        val splash = open(com.ralvovio.demo.tv.ui.SplashActivity::class.java).get()
        // The splash's intent is passed to open, so the home starts as it would from the launcher.
        val noTraffic = open(MainNewActivity::class.java, nextScreen(splash)).get()
        val connect2 = page<MainConnectFragment>(noTraffic)
        idleUntil { text(connect2, R.id.textLine) == "Tokyo 01" }
        connect2.findViewById<View>(R.id.btnConnect).performClick()
        assertShown({ noTraffic.window.decorView }, "Your traffic is used up")
        // the notice under the account says so too
        idleUntil { text(connect2, R.id.userNotice).isNotEmpty() }
        assertEquals("Your traffic is used up", text(connect2, R.id.userNotice))
        // No service was started anywhere in this test, so none of the three refusals got as far
        // as the VPN.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }

    @Test
    fun aNewUserTakesTheTrialFromTheConnectTab() {
        // The config is loaded but nobody is signed in, so the note offers sign-up and opens
        // SignUpActivity for a result.
        loadConfig()
        val signedOut = openMain().get()
        val note = page<MainConnectFragment>(signedOut).findViewById<TextView>(R.id.trialNote)
        assertEquals("Sign up for a free trial", note.text.toString())
        note.performClick()
        assertEquals(SignUpActivity::class.java.name, shadowOf(signedOut).nextStartedActivityForResult.intent.component!!.className)

        signIn("new@mail.example", "new12345")
        val main = openMain().get()
        val trial = page<MainConnectFragment>(main).findViewById<TextView>(R.id.trialNote)
        // For a signed-in new account, the note changes to the trial offer once the panel answers.
        idleUntil { trial.text.toString() == "Get a free trial" }
        trial.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Your trial has started" }
        // Taking the trial makes the account VIP level 1, and the note is then hidden.
        idleUntil { AccountHolder.getInstance().isVip() }
        assertEquals(1, AccountHolder.getInstance().getVipLevel())
        idleUntil { trial.visibility == View.GONE }
    }

    @Test
    fun theProxyShareDialogTellsThePortAndOpensTheHotspotSettings() {
        val main = openMain().get()
        page<MainConnectFragment>(main).findViewById<View>(R.id.btnProxyShare).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog shows the port number 17890, and its Wi-Fi button opens the system tethering
        // settings.
        assertEquals("17890", dialog.findViewById<TextView>(R.id.textPort).text.toString())
        dialog.findViewById<View>(R.id.btnWifi).performClick()
        assertEquals("com.android.settings.Settings\$TetherSettingsActivity", shadowOf(main).nextStartedActivity.component!!.className)
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theNoticesButtonListsThePanelsNotices() {
        signIn()
        val main = openMain().get()
        page<MainConnectFragment>(main).findViewById<View>(R.id.btnNotification).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val notices = open(NotificationActivity::class.java, intent).get()
        // assertShown waits for the notices from the panel, and the other notice's title, body and
        // time are then looked for among the shown texts.
        assertShown({ notices.window.decorView }, "Maintenance")
        assertTrue(shown(notices.window.decorView).containsAll(listOf("Welcome", "Welcome to the service.", "2026-12-01 10:00:00")))
    }
}
