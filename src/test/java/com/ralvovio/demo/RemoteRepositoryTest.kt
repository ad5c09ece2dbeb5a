/*
 * A local HttpServer is bound to the host and port of AppConfig.baseUrl, so the repository's real
 * requests reach it without any setting changed. Each request path, without its leading slash,
 * takes the next body queued by reply, and the tests then check the parsed result or the error the
 * repository raises.
 */
package com.ralvovio.demo

import com.ralvovio.presentation.bean.PayRequestEditor
import com.ralvovio.presentation.bean.Ticket
import com.ralvovio.presentation.bean.UserEditor
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.URI

/**
 * RemoteRepository's own rules, against a panel that gives the replies each test sets.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteRepositoryTest {
    /**
     * Queues keyed by path without the leading slash; each request removes one body, so a test
     * queues exactly one body per call it makes. An unqueued path or an emptied queue makes the
     * handler throw instead of replying.
     */
    private val replies = HashMap<String, ArrayDeque<String>>()
    private lateinit var server: HttpServer

    @Before
    fun start() {
        // The configured base URL's port must be free when each test starts, since the server
        // takes it over.
        val uri = URI.create(AppConfig.baseUrl())
        server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0)
        server.createContext("/") { ex ->
            val body = replies[ex.requestURI.path.substring(1)]!!.removeFirst().toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Replaces any earlier queue for the path, so later calls in the same test start from the new
     * bodies.
     */
    private fun reply(path: String, vararg bodies: String) {
        replies[path] = ArrayDeque(bodies.toList())
    }

    @Test
    fun autoSignInFallsBackToThePasswordLoginOnce() {
        // With isAuto set, the ret 0 reply is followed by one more login request, which takes the
        // second body, and its cookie ends up on the account holder.
        reply("auth/login", """{"ret":0,"msg":"captcha needed"}""", """{"ret":1,"cookie":"sid=direct"}""")
        val editor = UserEditor().apply { email = "a@mail.example"; password = "pw"; isAuto = true }
        RemoteRepository.loginWithAutoRetry(editor).toBlocking().single()
        assertEquals("sid=direct", AccountHolder.getInstance().cookie)

        // Without isAuto only one body is queued, and a second request would find the queue empty;
        // the ret 0 message comes back as the cause of the thrown error.
        reply("auth/login", """{"ret":0,"msg":"captcha needed"}""")
        val typed = UserEditor().apply { email = "a@mail.example"; password = "pw" }
        val error = runCatching { RemoteRepository.loginWithAutoRetry(typed).toBlocking().single() }.exceptionOrNull()
        assertEquals("captcha needed", error!!.cause!!.message)
    }

    @Test
    fun onlyANonZeroResultCountsAsPaid() {
        // Four bodies for four calls: result "0", result empty, result missing, then result "1".
        // Only the last gives true.
        reply("payment/status", """{"ret":1,"result":"0"}""", """{"ret":1,"result":""}""", """{"ret":1}""", """{"ret":1,"result":"1"}""")
        assertFalse(RemoteRepository.verifyResult("P1").toBlocking().single())
        assertFalse(RemoteRepository.verifyResult("P1").toBlocking().single())
        assertFalse(RemoteRepository.verifyResult("P1").toBlocking().single())
        assertTrue(RemoteRepository.verifyResult("P1").toBlocking().single())
    }

    @Test
    fun onlyStatusZeroIsAClosedTicket() {
        // The %s fills the status of the first item, the ticket itself; the second item, which has
        // only content, becomes its single reply. A datetime of 60 is read as seconds, giving
        // 60_000 ms.
        val thread = """{"ret":1,"data":{"data":[{"id":"7","title":"t","status":%s,"datetime":60},{"id":"8","content":"r"}]}}"""
        // Status 0 maps to Closed, while 2 and null both map to Open.
        reply("user/ticket/7/view", thread.format("0"), thread.format("2"), thread.format("null"))
        val closed = RemoteRepository.fetchTicket("7").toBlocking().single()
        assertEquals(Ticket.State.Closed, closed.status)
        assertEquals(60_000L, closed.createDate!!.time)
        assertEquals(listOf("r"), closed.replies!!.map { it.content })
        assertEquals(Ticket.State.Open, RemoteRepository.fetchTicket("7").toBlocking().single().status)
        assertEquals(Ticket.State.Open, RemoteRepository.fetchTicket("7").toBlocking().single().status)
    }

    @Test
    fun paymentTakesTheFirstAddressThePanelGives() {
        // In the first body both URLs are empty, so the qrcode is taken with pid P9. In the
        // second, result.url wins over the top-level url, and a missing pid gives an empty string.
        reply("user/payment/purchase",
            """{"ret":1,"result":{"url":""},"url":"","qrcode":"qr-data","code":"c","pid":"P9"}""",
            """{"ret":1,"result":{"url":"https://pay/r"},"url":"https://pay/u"}""")
        val payment = RemoteRepository.createPayment(PayRequestEditor().apply { price = "5" }).toBlocking().single()
        assertEquals("qr-data", payment.url)
        assertEquals("P9", payment.pid)
        val second = RemoteRepository.createPayment(PayRequestEditor().apply { price = "5" }).toBlocking().single()
        assertEquals("https://pay/r", second.url)
        assertEquals("", second.pid)
    }
}
