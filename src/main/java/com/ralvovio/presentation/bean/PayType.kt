package com.ralvovio.presentation.bean

/**
 * A way to pay: the panel's method name, and the kind (1 is Alipay).
 */
class PayType {
    /**
     * Stays 0 until the panel's reply sets a kind.
     */
    var type: Int = 0
    var method: String? = null
}
