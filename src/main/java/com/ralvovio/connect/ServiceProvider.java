package com.ralvovio.connect;

/**
 * Hands a core the notification keeper of the VPN service it starts.
 */
public interface ServiceProvider {
    /**
     * Called again on each start and traffic report of a core.
     */
    BaseVpnService getVpnService();
}
