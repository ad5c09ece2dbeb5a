/*
 * Checks two connection rules: picking the smaller positive delay of two, and fetching a
 * subscription from its backup address when its main host is down.
 */
package com.ralvovio.connect

import com.ralvovio.connect.v2.FetchWithBackupUrl
import com.ralvovio.connect.v2.MinPositiveLong
import com.ralvovio.connect.v2.UrlFetchFunc
import com.ralvovio.demo.SubscriptionItem
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ConnectRulesTest {

    @Test
    fun theSmallerSuccessfulDelayWins() {
        assertEquals(30L, MinPositiveLong.call(30, 80))
        // A negative delay counts as a failure, so -1 and 80 give 80, and two failures give -1.
        assertEquals(80L, MinPositiveLong.call(-1, 80))
        assertEquals(-1L, MinPositiveLong.call(-1, -1))
    }

    @Test
    fun aSubscriptionIsFetchedFromItsBackupWhenItsHostIsDown() {
        // Port 0 lets the system pick a free port, which is read back through backup.address.port.
        val backup = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        backup.createContext("/") { ex ->
            val body = "from backup".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        backup.start()
        try {
            // The main URL points at port 1 on the loopback and stands for the host that is down,
            // so the body can only come from the backup server.
            val sub = SubscriptionItem.createSingle(1, "http://127.0.0.1:1/sub", "http://127.0.0.1:${backup.address.port}/sub")
            assertEquals("from backup", FetchWithBackupUrl(sub, UrlFetchFunc).invoke().toBlocking().single())
        } finally {
            backup.stop(0)
        }
    }
}
