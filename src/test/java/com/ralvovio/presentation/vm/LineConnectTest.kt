/*
 * Checks line listing, latency probing and VPN connection through AppFlags against the
 * PanelServer, with the panel's free link set as the loginless subscription before each test. An
 * RxBus listener on the VPN state tag collects every ConnectionState in order, so connect and
 * disconnect can wait on them. lines reads the LineListViewModel result through await. take waits
 * for a stream's first value. connect starts the requested service as the system would, waits for
 * Connected and checks the foreground notification.
 */
package com.ralvovio.presentation.vm

import android.os.Looper
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.ralvovio.connect.Line
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.ConnectionState
import com.ralvovio.demo.SubscriptionItem
import com.ralvovio.presentation.vm.user.LineListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LineConnectTest : PanelTestBase() {
    /**
     * Filled by the bus on each state change; JUnit makes a new test instance per test, so it
     * starts empty every time.
     */
    private val states = mutableListOf<ConnectionState>()
    private val listener = object {
        @Subscribe(tags = [Tag(AppFlags.VPN_STATE_CHANGED)])
        fun onState(state: ConnectionState) {
            states.add(state)
        }
    }

    @Before
    fun useTheFreeSubscription() {
        // the panel offers its free nodes as a loginless subscription
        loadConfig().apply {
            // Both fields are set on the Config that loadConfig has already put in AppConfig, so
            // the app sees them.
            loginless = 1
            loginlessLink = panel.baseUrl() + "link/free?lt=1"
        }
        // Paired with unregister in @After; a listener left registered would keep adding states in
        // later tests.
        RxBus.get().register(listener)
    }

    @After
    fun unregister() = RxBus.get().unregister(listener)

    private fun lines(): List<Line> {
        val vm = viewModel<LineListViewModel>()
        // success fails the test if the view model publishes a Failure.
        return success(await(vm) { vm.list() })
    }

    /** The single value of a stream that is observed on the main thread. */
    private fun <T> take(stream: rx.Observable<T>): T {
        var value: T? = null
        // The subscription is never disposed, and each later value overwrites the earlier one; a
        // stream that only emits null times out and fails on the non-null assertion.
        stream.subscribe { value = it }
        idleUntil { value != null }
        return value!!
    }

    @Test
    fun aPayingUserGetsTheLinesOfTheSubscriptions() {
        signIn()
        val lines = lines()
        val names = listOf("Tokyo 01", "Singapore 01", "Frankfurt 01", "Tokyo 01")
        assertEquals(names, lines.map { it.name })
        // The paying account gets four lines: three of type 9, then a second Tokyo 01 of type 11.
        assertEquals(listOf(9, 9, 9, 11), lines.map { it.type })
        // The listed lines must equal AppFlags.cachedLines, and a second call must give the same
        // names.
        assertEquals(lines, AppFlags.cachedLines())
        assertEquals(names, lines().map { it.name })
    }

    @Test
    fun aFreeUserGetsThePanelsNodesAppended() {
        signIn("new@mail.example", "new12345")
        val lines = lines()
        // For the free account, the first two lines come from the subscription and the panel's
        // four nodes follow with vipId 0, 1, 1 and 2; LineListViewModel.nodes holds exactly those
        // nodes.
        assertEquals(listOf("Tokyo 01", "Tokyo 01", "Tokyo 01", "Singapore 01", "Frankfurt 01", "New York 01"), lines.map { it.name })
        assertEquals(listOf(0, 1, 1, 2), lines.drop(2).map { it.vipId })
        assertEquals(lines.drop(2), LineListViewModel.nodes)
    }

    @Test
    fun aSubscriptionNoCoreTakesAddsNoLines() {
        // Subscription 12 with the lt=2 link yields lines that no core takes, so combine emits an
        // empty list.
        val lines = take(AppFlags.combine(SubscriptionItem.create(12, panel.baseUrl() + "link/free?lt=2")))
        assertTrue(lines.isEmpty())
    }

    @Test
    fun pingTimesAListeningPortAndFailsOnAClosedOne() {
        signIn()
        // The last line, of type 11, is probed; while a ServerSocket listens on its port the delay
        // is zero or more, and once use closes it the probe gives -1.
        val vmess = lines().last()
        ServerSocket(vmess.port).use {
            val delay = take(AppFlags.measureSpeed(vmess)!!)
            assertTrue(delay >= 0)
        }
        assertEquals(-1L, take(AppFlags.measureSpeed(vmess)!!))
    }

    /** Connects through the line as the screens do, and returns the core's running service. */
    private fun connect(line: Line): android.app.Service {
        AppFlags.selectedLine = line
        // isReady must hold once a line is selected, and observeConnectState must emit true before
        // the service is requested.
        assertTrue(AppFlags.isReady())
        assertTrue(take(AppFlags.observeConnectState(RuntimeEnvironment.getApplication())))
        val service = startRequestedService()
        idleUntil { states.contains(ConnectionState.Connected) }
        assertTrue(AppFlags.isConnected())
        // The foreground notification's title names the connected line.
        assertEquals("Connected: ${line.name}", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        return service
    }

    private fun disconnect(service: android.app.Service) {
        AppFlags.stopVpn()
        // Only the last recorded state is checked, so states passed on the way to Stopped do not
        // matter.
        idleUntil { states.last() == ConnectionState.Stopped }
        assertEquals(ConnectionState.Stopped, states.last())
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun aV2rayLineAsksForTheVpnPermissionThenConnectsWithTrafficAndDisconnects() {
        signIn()
        AppFlags.selectedLine = lines().last()
        var refused: Throwable? = null
        AppFlags.observeConnectState(RuntimeEnvironment.getApplication()).subscribe({}, { refused = it })
        // Before VPN consent, observeConnectState errors with IllegalAccessException;
        // setPrepareResult(null) then makes VpnService.prepare report that no consent is needed.
        assertTrue(refused is IllegalAccessException)
        ShadowVpnService.setPrepareResult(null)
        val service = connect(lines().last())
        // Two seconds of looper time let the notification text update with traffic, which the test
        // expects to contain ||.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(shadowOf(service).lastForegroundNotification.extras.getCharSequence("android.text").toString().contains("||"))
        disconnect(service)
    }

    @Test
    fun aClashLineConnectsWithTheNotificationAndTheCoreThatConnectedDisconnects() {
        signIn()
        ShadowVpnService.setPrepareResult(null)
        val lines = lines()
        // The first listed line is a type 9 line, which connects through the Clash core.
        val service = connect(lines.first())
        // choosing a line of the other core while connected leaves the connection to its own core
        AppFlags.selectedLine = lines.last()
        assertTrue(AppFlags.isConnected())
        // disconnect must still stop the service of the core that connected.
        disconnect(service)
        assertFalse(AppFlags.isConnected())
    }
}
