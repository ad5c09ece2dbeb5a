// Stand-in for the clash core behind Clash: it reads clash subscriptions (YAML) into lines, times a
// TCP connect to a line's server, and runs the chosen line in its service (ClashService) in name
// only, reporting start, state, traffic and stop to the app's callback; it tunnels no traffic.
package com.ralvovio.demo.clash

import android.content.Context
import android.content.Intent
import com.ralvovio.connect.ConnectCallback
import com.ralvovio.connect.Line
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

object Clash {
    private var home: File? = null

    /** The line the service runs, set by start. */
    @JvmStatic
    var line: Line? = null
        private set

    /** Hears what the service reports. */
    @JvmStatic
    var callback: ConnectCallback? = null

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

    /** Starts the core's service with the line. */
    @JvmStatic
    fun start(context: Context, line: Line) {
        this.line = line
        context.startService(Intent(context, ClashService::class.java))
    }

    /** Stops the running service. */
    @JvmStatic
    fun stop() {
        ClashService.running?.stopCore()
    }
}
