package com.ralvovio.presentation.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * The panel's user: account, plan (VIP level and expiry), traffic in bytes and balance.
 */
class User {
    var id: String? = null
    var cookie: String? = null
    var avatar: String? = null
    @JSONField(name = "user_name") var name: String? = null
    var email: String? = null
    /**
     * Stays 0 when the panel sends no class.
     */
    @JSONField(name = "class") var vipLevel: Int = 0
    @JSONField(name = "class_expire") var vipExpire: String? = null
    @JSONField(name = "transfer_enable") var transferEnable: Long = 0
    @JSONField(name = "u") var upload: Long = 0
    @JSONField(name = "d") var download: Long = 0
    /** The traffic used before today. */
    @JSONField(name = "last_day_t") var lastDayTraffic: Long = 0
    /** -1 while the trial plan may still be taken. */
    @JSONField(name = "trial_status") var status: Int = 0
    /**
     * Kept as the string the panel sends, not as a number.
     */
    var money: String? = null
}
