package com.ralvovio.connect.v2

/**
 * Subscription fetching: with backupUrlEnabled above 0 the backup address is fetched alongside.
 */
object SubscribeConfig {
    /**
     * Starts at 1, so the backup address is fetched unless set to 0.
     */
    var backupUrlEnabled: Int = 1
}
