/*
 * A fastjson bean for configuration data. Fields with JSONField read snake_case keys; other fields
 * bind by property name. The defaults shown apply when a key is absent, and target is meant to be
 * compared with the TARGET_ constants.
 */
package com.ralvovio.presentation.bean

import com.alibaba.fastjson.annotation.JSONField

class Config {
    @JSONField(name = "host_source") var hostSource: String? = null
    @JSONField(name = "expire_time") var expireTime: Long = 0
    @JSONField(name = "code_login") var codeLogin = 0
    @JSONField(name = "code_register") var codeRegister = 0
    /**
     * The captcha and notice style integers default to 1, while codeLogin, codeRegister and
     * loginless default to 0.
     */
    @JSONField(name = "captcha_register") var captchaRegister = 1
    @JSONField(name = "captcha_login") var captchaLogin = 1
    @JSONField(name = "captcha_checkin") var captchaCheckin = 1
    var notice = 1
    var checkin = 1
    var loginless = 0
    var hosts: List<String>? = null
    @JSONField(name = "aclUrl") var aclUrl: String? = null
    @JSONField(name = "payment_config") var paymentConfig: PaymentConfig? = null
    /**
     * Declared non-null with an empty-string default, unlike the nullable strings around it.
     */
    @JSONField(name = "line_flag_regex") var lineLocationRegex: String = ""
    @JSONField(name = "line_exclude_loc") var lineExcludeLoc = 1
    @JSONField(name = "loginless_link") var loginlessLink: String? = null
    @JSONField(name = "malio_plans") var malioPlans = 1
    var animator: String? = ""
    var crisp: String? = null
    @JSONField(name = "site_url") var siteUrl: String? = null
    var tg: String? = null
    var email: String? = null

    /**
     * Nullable and defaults to 0, which matches none of the TARGET_ constants (1 to 7).
     */
    var target: Int? = 0
    companion object {
        const val TARGET_V2BOARD = 1
        const val TARGET_MALIO = 2
        const val TARGET_UIM_DEV = 3
        const val TARGET_UIM = 4
        const val TARGET_STAFF = 5
        const val TARGET_COOL = 6
        const val TARGET_SHUSHEN = 7

    }

    /**
     * Read from the payment_config object, whose keys are capitalized; both methods default to 1
     * when absent.
     */
    class PaymentConfig {
        @JSONField(name = "Alipay")
        var alipay = 1

        @JSONField(name = "Wechat")
        var wechat = 1
    }
}
