// Stand-in for the v2ray client core: its delay test, the time a TCP connect to the server of a
// v2ray config takes.
package com.belvetec.ang.util

import android.content.Context
import com.alibaba.fastjson.JSON
import java.net.InetSocketAddress
import java.net.Socket

object DelayProbe {
    /** Milliseconds to connect to the config's first server, -1 when that fails. */
    @JvmStatic
    fun delay(context: Context, configJson: String): Long = try {
        val settings = JSON.parseObject(configJson).getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings")
        val server = (settings.getJSONArray("vnext") ?: settings.getJSONArray("servers")).getJSONObject(0)
        val start = System.currentTimeMillis()
        Socket().use { it.connect(InetSocketAddress(server.getString("address"), server.getIntValue("port")), 3000) }
        System.currentTimeMillis() - start
    } catch (e: Exception) {
        -1
    }
}
