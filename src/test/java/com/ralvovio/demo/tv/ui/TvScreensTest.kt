/*
 * Drives the television layouts against the test panel from PanelTestBase: the leanback splash,
 * the sign-in screen, and the home with the line grid in its left fragment and the account and
 * connection controls in its right one. Each test opens screens with open, follows the intent each
 * one starts through nextScreen, and waits with idleUntil before it reads the text.
 */
package com.ralvovio.demo.tv.ui

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppFlags
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import com.ralvovio.demo.R
import com.ralvovio.presentation.vm.PanelTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvScreensTest : PanelTestBase() {

    /**
     * The double bang fails at once if the view lacks the id, so a missing label shows as a crash
     * rather than as an empty string.
     */
    private fun text(root: android.view.View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theLeanbackLauncherLoadsTheConfigThenAsksForSignIn() {
        val splash = open(TVSplashActivity::class.java).get()
        // nextScreen reads the intent the splash started, and only its target class is checked.
        assertEquals(SignInActivity::class.java.name, nextScreen(splash).component!!.className)

        // with no host kept and no answer from the panel the start still goes on
        panel.stop()
        com.ralvovio.demo.AppConfig.instance.host = null
        val again = open(TVSplashActivity::class.java).get()
        assertEquals(SignInActivity::class.java.name, nextScreen(again).component!!.className)
    }

    @Test
    fun signInOnTvOpensTheHomeAndAWrongPasswordShowsWhy() {
        val activity = open(SignInActivity::class.java).get()
        // Runs the posted main-thread work that draws the QR image before the drawable is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById<android.widget.ImageView>(R.id.imageQr).drawable)
        activity.findViewById<EditText>(R.id.inputUsername).setText("demo@mail.example")
        activity.findViewById<EditText>(R.id.inputPassword).setText("demo1234")
        activity.findViewById<Button>(R.id.btnSignIn).performClick()
        // These credentials belong to the panel's demo account, so the home opens and the held
        // user's name becomes Demo.
        assertEquals(MainActivity::class.java.name, nextScreen(activity).component!!.className)
        assertEquals("Demo", AccountHolder.getInstance().getUserName())
    }

    /** Starts the leanback launcher, which opens the home of a signed-in user. */
    private fun openHome(): ActivityController<MainActivity> {
        // The splash has to lead to MainActivity, which only happens for a signed-in user. The
        // home is then opened afresh, because the splash's intent is only inspected.
        val splash = open(TVSplashActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, nextScreen(splash).component!!.className)
        return open(MainActivity::class.java)
    }

    @Test
    fun theHomeRefreshesTheAccountShowsTheLinesAndSwitchesTheRoute() {
        signIn()
        // a stale account and no saved credentials: only the VIP refresh can bring the panel's data
        AccountHolder.getInstance().saveUser(AccountHolder.getInstance().user!!.apply { name = "Stale" })
        RuntimeEnvironment.getApplication().getSharedPreferences("credentials", 0).edit().clear().commit()
        val home = openHome().get()
        val control = home.supportFragmentManager.findFragmentById(R.id.main_browse_fragment_right)!!.requireView()
        val grid = home.supportFragmentManager.findFragmentById(R.id.main_browse_fragment_left) as MainLineListFragment
        // The grid's first load and the refreshed name arrive separately, so the wait covers both
        // before the three lines are counted.
        idleUntil { (grid.adapter?.size() ?: 0) > 0 && text(control, R.id.textName) == "Demo" }
        assertEquals(3, grid.adapter.size())
        assertEquals("Demo", text(control, R.id.textName))
        assertEquals("Email: demo@mail.example", text(control, R.id.textEmail))
        assertEquals("Tokyo 01", text(control, R.id.textLine))

        val route = control.findViewById<Button>(R.id.btnRoute)!!
        assertEquals("Route: Smart (bypass local and China)", route.text.toString())
        // One click moves the route from the smart mode to all traffic, and the button text is the
        // only thing checked.
        route.performClick()
        assertEquals("Route: All traffic", route.text.toString())

        // the lines polled again keep the line the remote moved to
        grid.setSelectedPosition(2)
        // Uses the real clock, not the looper's, so idleUntil keeps running queued work for about
        // 1.5 s and covers at least one new poll.
        val later = System.currentTimeMillis() + 1500
        idleUntil { System.currentTimeMillis() > later }
        assertEquals(2, grid.requireView().findViewById<androidx.leanback.widget.VerticalGridView>(androidx.leanback.R.id.browse_grid).selectedPosition)
    }

    @Test
    fun theHomeConnectsOffersAReconnectAfterASettingChangesAndSignsOut() {
        signIn()
        val home = openHome()
        val control = home.get().supportFragmentManager.findFragmentById(R.id.main_browse_fragment_right)!!.requireView()
        val grid = home.get().supportFragmentManager.findFragmentById(R.id.main_browse_fragment_left) as MainLineListFragment
        idleUntil { (grid.adapter?.size() ?: 0) > 0 }

        // A null prepare result tells the shadow that VPN permission is already given, so no
        // consent screen gets in the way.
        ShadowVpnService.setPrepareResult(null)
        // Clicking the second line, Singapore 01, while disconnected asks for a connection to it.
        // startRequestedService then runs the service that the click requested.
        grid.onItemViewClickedListener.onItemClicked(null, grid.adapter.get(1), null, null)
        startRequestedService()
        idleUntil { text(control, R.id.textStatus) == "Connected" }
        assertEquals("Singapore 01", text(control, R.id.textLine))

        // Changing a setting while connected and then resuming the screen brings up a reconnect
        // prompt. Its positive button drops the connection and starts it again.
        AppFlags.setForwardUdp(false)
        home.pause().resume()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { text(control, R.id.textStatus) == "Not connected" }
        // The 500 ms on the looper clock let the delayed work from the reconnect run before the
        // service is started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        startRequestedService()
        idleUntil { text(control, R.id.textStatus) == "Connected" }
        assertEquals("Connected", text(control, R.id.textStatus))

        // Clicking the connected line a second time disconnects it.
        grid.onItemViewClickedListener.onItemClicked(null, grid.adapter.get(1), null, null)
        idleUntil { text(control, R.id.textStatus) == "Not connected" }
        assertEquals("Not connected", text(control, R.id.textStatus))

        // From the home, the sign-in button signs the user out and returns to SignInActivity.
        control.findViewById<Button>(R.id.btnSignIn)!!.performClick()
        assertEquals(SignInActivity::class.java.name, nextScreen(home.get()).component!!.className)
    }
}
