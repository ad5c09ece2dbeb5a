// Stand-in for the clash core behind Clash: it reads clash subscriptions (YAML) into lines,
// times a TCP connect to a line's server, and keeps which line it runs; it tunnels no traffic.
package com.ralvovio.demo.clash

import android.content.Context
import com.ralvovio.connect.Line
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

object Clash {
    private var home: File? = null
    private var running: Line? = null

    @JvmStatic
    fun init(context: Context) {
        home = File(context.filesDir, "clash").apply { mkdirs() }
    }

    /** The proxies of a clash config, as lines of type 9. */
    @JvmStatic
    fun load(yaml: String): List<Line> {
        val config = Yaml().load<Map<String, Any?>>(yaml) ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        val proxies = config["proxies"] as? List<Map<String, Any?>> ?: return emptyList()
        return proxies.map { p ->
            Line().apply {
                type = 9
                name = p["name"]?.toString()
                host = p["server"]?.toString()
                port = (p["port"] as? Number)?.toInt() ?: 0
                password = (p["password"] ?: p["uuid"])?.toString()
                encrypt = (p["cipher"] ?: p["type"])?.toString()
            }
        }
    }

    /** Milliseconds a TCP connect to the server takes, -1 when it fails. */
    @JvmStatic
    fun delay(host: String?, port: Int): Long {
        val start = System.currentTimeMillis()
        return try {
            Socket().use { it.connect(InetSocketAddress(host, port), 3000) }
            System.currentTimeMillis() - start
        } catch (e: Exception) {
            -1
        }
    }

    @JvmStatic
    fun start(line: Line) {
        running = line
    }

    @JvmStatic
    fun stop() {
        running = null
    }
}
