// Stand-in for the v2ray client core: the kinds of server it knows.
package com.belvetec.ang.dto

enum class EConfigType(val scheme: String) {
    VMESS("vmess://"), SHADOWSOCKS("ss://"), SOCKS("socks://"), TROJAN("trojan://"), VLESS("vless://")
}
