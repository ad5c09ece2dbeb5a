package com.ralvovio.demo

/**
 * A subscription to load lines from: its type (9 clash; 1, 3, 5, 6 and 10 more for v2ray), its
 * address, and a backup address on another host.
 */
class SubscriptionItem private constructor(val type: Int, val url: String?, val backupUrl: String?) {
    /**
     * create never sets a backup address; createSingle always does.
     */
    companion object {
        @JvmStatic
        fun create(type: Int, url: String): SubscriptionItem = SubscriptionItem(type, url, null)

        /**
         * Only the first of otherUrls becomes the backup; an empty list leaves it null.
         */
        @JvmStatic
        fun createWithOtherUrls(type: Int, url: String?, otherUrls: List<String>): SubscriptionItem =
            SubscriptionItem(type, url, otherUrls.firstOrNull())

        @JvmStatic
        fun createSingle(type: Int, url: String?, spareUrl: String): SubscriptionItem = SubscriptionItem(type, url, spareUrl)
    }
}
