package com.ralvovio.presentation.vm

import android.app.Application
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.belvetec.ang.service.V2RayVpnService
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.ralvovio.connect.Line
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.ConnectionState
import com.ralvovio.demo.SubscriptionItem
import com.ralvovio.presentation.bean.Config
import com.ralvovio.presentation.vm.user.LineListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LineConnectTest : PanelTestBase() {
    private val states = mutableListOf<ConnectionState>()
    private val listener = object {
        @Subscribe(tags = [Tag(AppFlags.VPN_STATE_CHANGED)])
        fun onState(state: ConnectionState) {
            states.add(state)
        }
    }

    @Before
    fun loadConfig() {
        // the panel offers its free nodes as a loginless subscription
        AppConfig.instance.config = JSON.parseObject(URL(panel.baseUrl() + "config").readText(), Config::class.java).apply {
            loginless = 1
            loginlessLink = panel.baseUrl() + "link/free?lt=1"
        }
        RxBus.get().register(listener)
    }

    @After
    fun unregister() = RxBus.get().unregister(listener)

    private fun lines(): List<Line> {
        val vm = viewModel<LineListViewModel>()
        return success(await(vm) { vm.list() })
    }

    /** The single value of a stream that is observed on the main thread. */
    private fun <T> take(stream: rx.Observable<T>): T {
        var value: T? = null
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
        assertEquals(listOf(9, 9, 9, 11), lines.map { it.type })
        assertEquals(lines, AppFlags.cachedLines())
        assertEquals(names, lines().map { it.name })
    }

    @Test
    fun aFreeUserGetsThePanelsNodesAppended() {
        signIn("new@mail.example", "new12345")
        val lines = lines()
        assertEquals(listOf("Tokyo 01", "Tokyo 01", "Tokyo 01"), lines.map { it.name })
        assertEquals(11L, lines.last().id)
        assertEquals(listOf(lines.last()), LineListViewModel.nodes)
    }

    @Test
    fun aSubscriptionNoCoreTakesAddsNoLines() {
        val lines = take(AppFlags.combine(SubscriptionItem.create(12, panel.baseUrl() + "link/free?lt=2")))
        assertTrue(lines.isEmpty())
    }

    @Test
    fun pingTimesAListeningPortAndFailsOnAClosedOne() {
        signIn()
        val vmess = lines().last()
        ServerSocket(vmess.port).use {
            val delay = take(AppFlags.measureSpeed(vmess)!!)
            assertTrue(delay >= 0)
        }
        assertEquals(-1L, take(AppFlags.measureSpeed(vmess)!!))
    }

    @Test
    fun connectReachesConnectedWithTheNotificationAndDisconnectStops() {
        signIn()
        AppFlags.selectedLine = lines().last()
        val app = RuntimeEnvironment.getApplication() as Application
        assertTrue(AppFlags.isReady())
        var refused: Throwable? = null
        AppFlags.observeConnectState(app).subscribe({}, { refused = it })
        assertTrue(refused is IllegalAccessException)
        ShadowVpnService.setPrepareResult(null)
        assertTrue(take(AppFlags.observeConnectState(app)))

        // the system starts the core's service as asked
        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(V2RayVpnService::class.java, intent).create().startCommand(0, 1).get()
        idleUntil { states.contains(ConnectionState.Connected) }
        assertTrue(AppFlags.isConnected())
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Connected: Tokyo 01", notification.extras.getString("android.title"))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(shadowOf(service).lastForegroundNotification.extras.getCharSequence("android.text").toString().contains("||"))

        AppFlags.stopVpn()
        idleUntil { states.last() == ConnectionState.Stopped }
        assertEquals(ConnectionState.Stopped, states.last())
    }
}
