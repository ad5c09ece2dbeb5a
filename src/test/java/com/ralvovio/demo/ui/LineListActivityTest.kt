/*
 * Checks the line list screen against the test panel: picking a line, speed and ping tests, and
 * lines above the account's plan. The helpers read the rows from the PlusRecyclerView's inner
 * RecyclerView and the Line objects from its adapter data. Checks can thus look both at what is
 * drawn and at the state the tests change.
 */
package com.ralvovio.demo.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.connect.Line
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.R
import com.ralvovio.presentation.vm.PanelTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class LineListActivityTest : PanelTestBase() {

    /**
     * Set by openList, and every helper below reads from it, so openList must run first.
     */
    private lateinit var screen: LineListActivity

    private fun openList(): List<String> {
        screen = open(LineListActivity::class.java).get()
        // Waits until at least one row is laid out, then returns the names in screen order.
        idleUntil { names().isNotEmpty() }
        return names()
    }

    private fun recycler() = screen.findViewById<com.ralvovio.common.widget.plus.df.PlusRecyclerView>(R.id.listView).recycler

    /**
     * Takes only the attached child views, so rows scrolled out of view are left out.
     */
    private fun rows(): List<View> = recycler().let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.textName).text.toString() }

    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.textName).text.toString() == name }

    /**
     * Reads the adapter's data rather than the views, so speed and ping state can be checked
     * before the row redraws. first throws if no line has that name.
     */
    @Suppress("UNCHECKED_CAST")
    private fun line(name: String) = (recycler().adapter as com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus<Line>).getData().first { it.name == name }

    @Test
    fun aLineIsChosenFromTheList() {
        signIn()
        assertEquals(listOf("Tokyo 01", "Singapore 01", "Frankfurt 01"), openList())
        // only the chosen line stands out
        val chosen = screen.getColor(R.color.colorPrimaryLight)
        assertEquals(listOf(true, false, false), rows().map {
            it.findViewById<androidx.cardview.widget.CardView>(R.id.contentPanel).cardBackgroundColor.defaultColor == chosen
        })
        row("Frankfurt 01").performClick()
        // Clicking a row stores that line as selectedLine and closes the list.
        val chosenLine = AppFlags.selectedLine!!
        assertEquals("Frankfurt 01", chosenLine.name)
        assertTrue(screen.isFinishing)
        // the home loads the lines again and keeps the chosen one
        open(MainNewActivity::class.java)
        // The wait is on object identity: the home puts a newly loaded Line in selectedLine, and
        // that object must still be Frankfurt 01.
        idleUntil { AppFlags.selectedLine !== chosenLine }
        assertEquals("Frankfurt 01", AppFlags.selectedLine!!.name)
    }

    @Test
    fun speedAndPingTestTheLinesAndWaitWhileConnected() {
        signIn()
        openList()
        // Holds the line's port open on this machine until the speed test for Singapore 01
        // finishes.
        ServerSocket(line("Singapore 01").port).use {
            row("Singapore 01").findViewById<View>(R.id.btnSpeed).performClick()
            idleUntil { line("Singapore 01").speedState == Line.State.Finish }
        }
        assertTrue(line("Singapore 01").speed >= 0)
        // A measured speed is shown with an " ms" suffix.
        idleUntil { row("Singapore 01").findViewById<TextView>(R.id.textSpeed).text.endsWith(" ms") }

        shadowOf(screen).clickMenuItem(R.id.actionPing)
        // The ping menu tests the lines, and Tokyo 01 ends with -1.
        idleUntil { listOf("Tokyo 01", "Frankfurt 01").all { line(it).pingState == Line.State.Finish } }
        assertEquals(-1L, line("Tokyo 01").ping)
        shadowOf(screen).clickMenuItem(R.id.actionSpeed)
        idleUntil { line("Frankfurt 01").speedState == Line.State.Finish }
        // Frankfurt 01's speed result is shown as a dash.
        assertEquals("-", row("Frankfurt 01").findViewById<TextView>(R.id.textSpeed).text.toString())

        // Once a line is selected, the connection is started and isConnected is awaited. While
        // connected, the speed menu only shows a toast asking to disconnect, and stopVpn then ends
        // the connection.
        AppFlags.selectedLine = line("Tokyo 01")
        ShadowVpnService.setPrepareResult(null)
        AppFlags.observeConnectState(screen).subscribe()
        startRequestedService()
        idleUntil { AppFlags.isConnected() }
        shadowOf(screen).clickMenuItem(R.id.actionSpeed)
        assertEquals("Disconnect before testing the lines", ShadowToast.getTextOfLatestToast())
        AppFlags.stopVpn()
    }

    @Test
    fun aLineAboveThePlanOffersTheStore() {
        // This account's plan does not cover every line, so some rows are above it.
        signIn("new@mail.example", "new12345")
        val names = openList()
        assertTrue(names.containsAll(listOf("Singapore 01", "New York 01")))
        // the first line above a free account's plan comes with the offer to upgrade
        val offer = rows().single { it.findViewById<View?>(R.id.btnUpgrade) != null }
        offer.findViewById<View>(R.id.btnUpgrade).performClick()
        assertEquals(StoreActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // Tapping a line above the plan opens a purchase dialog instead of choosing the line, and
        // selectedLine does not become New York 01.
        row("New York 01").performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("VIP 2 lines need the VIP 2 plan. Buy VIP 2 to use this VIP 2 line.", dialog.findViewById<TextView>(R.id.textTitle).text.toString())
        dialog.findViewById<View>(R.id.btnPurchase).performClick()
        assertEquals(StoreActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(AppFlags.selectedLine?.name != "New York 01")
    }
}
