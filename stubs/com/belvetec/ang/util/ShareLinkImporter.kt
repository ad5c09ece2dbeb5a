// Stand-in for the v2ray client core: import of share links (vmess, ss, trojan, socks) into the
// server store.
package com.belvetec.ang.util

import android.net.Uri
import com.alibaba.fastjson.JSON
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ServerConfig
import com.belvetec.ang.dto.ServerConfig.OutboundBean
import com.belvetec.ang.dto.ServerConfig.OutSettingsBean
import com.belvetec.ang.dto.ServerConfig.ServersBean

object ShareLinkImporter {
    /** Imports one share link a line; returns how many were stored. The subscription id is not kept. */
    @JvmStatic
    fun importLinks(servers: String?, subId: String): Int =
        servers.orEmpty().lines().map { it.trim() }.mapNotNull { parse(it) }.onEach { ServerStore.save("", it) }.size

    private fun parse(link: String): ServerConfig? = try {
        when {
            link.startsWith(EConfigType.VMESS.scheme) -> {
                val v = JSON.parseObject(Utils.decode(link.removePrefix(EConfigType.VMESS.scheme)))
                val vnext = ServerConfig.VnextBean(v.getString("add"), v.getIntValue("port"),
                    listOf(ServerConfig.UsersBean(v.getString("id"))))
                ServerConfig(EConfigType.VMESS, v.getString("ps") ?: "",
                    OutboundBean("vmess", OutSettingsBean(vnext = listOf(vnext))))
            }
            link.startsWith(EConfigType.SHADOWSOCKS.scheme) -> server(link, EConfigType.SHADOWSOCKS, "shadowsocks") { s, secret ->
                s.method = secret.substringBefore(':'); s.password = secret.substringAfter(':')
            }
            link.startsWith(EConfigType.SOCKS.scheme) -> server(link, EConfigType.SOCKS, "socks") { s, secret ->
                s.user = secret.substringBefore(':'); s.password = secret.substringAfter(':')
            }
            link.startsWith(EConfigType.TROJAN.scheme) -> server(link, EConfigType.TROJAN, "trojan") { s, secret ->
                s.password = secret
            }
            else -> null
        }
    } catch (e: Exception) {
        null
    }

    /** scheme://secret@host:port#remarks; ss and socks give the secret in base64. */
    private fun server(link: String, type: EConfigType, protocol: String, fill: (ServersBean, String) -> Unit): ServerConfig {
        val uri = Uri.parse(link)
        val userInfo = uri.encodedUserInfo ?: ""
        val secret = if (type == EConfigType.TROJAN) Uri.decode(userInfo) else Utils.decode(Uri.decode(userInfo))
        val bean = ServersBean(uri.host ?: "", uri.port)
        fill(bean, secret)
        return ServerConfig(type, uri.fragment ?: "", OutboundBean(protocol, OutSettingsBean(servers = listOf(bean))))
    }
}
