// Stand-in for the v2ray client core (com.belvetec.ang): its broadcast actions. The core parses,
// stores and reports; it tunnels no traffic.
package com.belvetec.ang

object Actions {
    /** The action the core's service reports its state under (key: 11 running, 12 not running,
     *  31 started, 32 start failed, 41 stopped). */
    @JvmStatic
    fun activityAction(): String = "com.belvetec.ang.action.activity"

    /** The action the core's service takes orders under. */
    const val ACTION_SERVICE = "com.belvetec.ang.action.service"
}
