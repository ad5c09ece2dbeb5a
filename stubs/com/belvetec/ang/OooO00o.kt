// Stand-in for the v2ray client core (com.belvetec.ang): its broadcast actions. The core parses,
// stores and reports; it tunnels no traffic.
package com.belvetec.ang

object OooO00o {
    /** The action the core's service reports its state under (key: 11 running, 12 not running,
     *  31 started, 32 start failed, 41 stopped). */
    @JvmStatic
    fun OooO0O0(): String = "com.belvetec.ang.action.activity"

    /** The action the core's service takes orders under. */
    const val ACTION_SERVICE = "com.belvetec.ang.action.service"
}
