package com.ralvovio.demo

import java.security.MessageDigest

/**
 * toByteArray uses UTF-8, and each byte becomes two lowercase hex digits.
 */
object MD5 {
    /** The hex MD5 of the text; null counts as "". */
    @JvmStatic
    fun encode(text: String?): String =
        MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray()).joinToString("") { "%02x".format(it) }
}
