// Stand-in for the v2ray client core: the v2ray JSON config of a server, with the socks inbound,
// DNS and route settings the app wrote.
package com.belvetec.ang.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.belvetec.ang.dto.ServerConfig
import com.ralvovio.demo.V2rayPreferences

object V2rayConfigUtil {
    class Result(private val content: String) {
        fun content(): String = content
    }

    @JvmStatic
    fun getV2rayConfig(context: Context, config: ServerConfig): Result {
        val prefs = context.getSharedPreferences(V2rayPreferences.NAME, Context.MODE_PRIVATE)
        val gson = Gson()
        val root = JsonObject()
        root.add("inbounds", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("protocol", "socks")
                addProperty("listen", "127.0.0.1")
                addProperty("port", prefs.getInt(V2rayPreferences.SOCKS_PORT, 10808))
            })
        })
        root.add("outbounds", JsonArray().apply { add(gson.toJsonTree(config.getOutboundBean())) })
        root.add("dns", JsonObject().apply {
            add("servers", JsonArray().apply {
                prefs.getString(V2rayPreferences.REMOTE_DNS, null)?.let { add(it) }
                prefs.getString(V2rayPreferences.DOMESTIC_DNS, null)?.let { add(it) }
            })
        })
        root.add("routing", JsonObject().apply {
            addProperty("mode", prefs.getInt(V2rayPreferences.ROUTE_MODE, 0))
            add("bypass", gson.toJsonTree(prefs.getStringSet(V2rayPreferences.BYPASS_RULES, emptySet())!!.filter { it.isNotEmpty() }.sorted()))
        })
        return Result(root.toString())
    }
}
