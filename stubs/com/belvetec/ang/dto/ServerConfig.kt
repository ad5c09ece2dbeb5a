// Stand-in for the v2ray client core: a server, as imported from a share link, and its outbound.
package com.belvetec.ang.dto

class ServerConfig(
    var configType: EConfigType,
    var remarks: String = "",
    var outbound: OutboundBean? = null
) {
    fun getOutboundBean(): OutboundBean? = outbound

    class OutboundBean(var protocol: String, var settings: OutSettingsBean?)

    class OutSettingsBean(var vnext: List<VnextBean>? = null, var servers: List<ServersBean>? = null)

    class VnextBean(var address: String, var port: Int, var users: List<UsersBean>)

    class UsersBean(var id: String)

    class ServersBean(
        var address: String,
        var port: Int,
        var method: String? = null,
        var password: String? = null,
        var user: String? = null
    )
}
