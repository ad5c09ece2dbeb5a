/*
 * Input to createPayment: the price as text and the chosen PayType.
 */
package com.ralvovio.presentation.bean

class PayRequestEditor {
    var price: String? = null
    var payType: PayType? = null
}
