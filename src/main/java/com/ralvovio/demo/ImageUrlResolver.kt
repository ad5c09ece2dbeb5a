package com.ralvovio.demo

/**
 * E.g. "fast" becomes baseUrl + "images/fast.png", while anything with "://" is kept.
 */
object ImageUrlResolver {
    /** A plan feature's icon: an address as it is, or the name of an icon the panel serves. */
    @JvmStatic
    fun resolve(icon: String): String? = if (icon.contains("://")) icon else AppConfig.baseUrl() + "images/" + icon + ".png"
}
