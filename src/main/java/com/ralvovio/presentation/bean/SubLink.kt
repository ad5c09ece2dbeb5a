package com.ralvovio.presentation.bean

/**
 * The user's subscription links, one per core.
 */
class SubLink {
    /**
     * Each link stays null unless the panel's reply sets it.
     */
    var v2ray: String? = null
    var clash: String? = null
}
