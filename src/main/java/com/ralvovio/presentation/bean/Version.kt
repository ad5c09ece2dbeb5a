package com.ralvovio.presentation.bean

/**
 * The newest version of the app the panel offers, and where to download it.
 */
class Version {
    /**
     * The version code; 0 when the panel's reply has none.
     */
    var code = 0
    var name: String? = null
    var url: String? = null
}
