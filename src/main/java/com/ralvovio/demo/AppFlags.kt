package com.ralvovio.demo

/**
 * The facade the screens use for the connection and its settings.
 */
object AppFlags {
    var proxyManager: ProxyManager? = null
        private set

    @JvmStatic
    fun setProxyManager(manager: ProxyManager?) {
        proxyManager = manager
    }

    /** Paying users see no ads. */
    @JvmStatic
    fun isRestricted(): Boolean = AccountHolder.getInstance().isVip()
}
