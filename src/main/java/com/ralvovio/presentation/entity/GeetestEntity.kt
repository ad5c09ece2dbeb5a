package com.ralvovio.presentation.entity

/**
 * A Geetest captcha result, sent by the app as a JSON string.
 */
class GeetestEntity {
    /**
     * The names match the Geetest keys, so they keep their underscores.
     */
    var geetest_challenge: String? = null
    var geetest_validate: String? = null
    var geetest_seccode: String? = null
}
