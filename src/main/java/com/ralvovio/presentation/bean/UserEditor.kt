package com.ralvovio.presentation.bean

/**
 * What a sign-in, sign-up, reset or password change sends.
 */
class UserEditor {
    var email: String? = null
    var password: String? = null
    var oldPassword: String? = null
    var name: String? = null
    var imtype: String? = null
    var wechat: String? = null
    var code: String? = null
    var emailCode: String? = null
    var captcha: String? = null
    /**
     * True for sign-ins from saved credentials, as autoSign sets it.
     */
    var isAuto: Boolean = false
}
