// Stand-in for the v2ray client core: its server store, keyed by guid, and the selected server.
package com.belvetec.ang.util

import com.belvetec.ang.dto.ServerConfig
import java.util.UUID

object ServerStore {
    private val servers = LinkedHashMap<String, ServerConfig>()
    var selected: String? = null
        private set

    /** Removes every server. */
    @JvmStatic
    fun removeAll() = synchronized(servers) { servers.clear() }

    /** The guids of the stored servers, in import order. */
    @JvmStatic
    fun guids(): MutableList<String> = synchronized(servers) { servers.keys.toMutableList() }

    /** The server stored under the guid. */
    @JvmStatic
    fun get(guid: String): ServerConfig? = synchronized(servers) { servers[guid] }

    /** Stores the server under the guid, or under a new one when the guid is empty; returns it. */
    @JvmStatic
    fun save(guid: String, config: ServerConfig): String = synchronized(servers) {
        val key = guid.ifEmpty { UUID.randomUUID().toString().replace("-", "") }
        servers[key] = config
        key
    }

    /** Selects the server the core's service runs. */
    @JvmStatic
    fun select(guid: String) {
        selected = guid
    }
}
