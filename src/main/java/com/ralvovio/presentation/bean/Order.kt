/*
 * An order: its plan, its price as text, and create_time parsed to a Date.
 */
package com.ralvovio.presentation.bean

import com.alibaba.fastjson.annotation.JSONField
import java.util.Date

class Order {
    var plan: Plan? = null
    var price: String? = null
    @JSONField(name = "create_time") var createTime: Date? = null
}
