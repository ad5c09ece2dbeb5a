package com.ralvovio.presentation.bean

/**
 * The panel's plain reply: ret 1 for success, with a message.
 */
open class Response {
    /**
     * Starts at 1, so a reply without ret reads as success.
     */
    var ret: Int = 1
    var msg: String? = null
}
