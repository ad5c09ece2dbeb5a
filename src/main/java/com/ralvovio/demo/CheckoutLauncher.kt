package com.ralvovio.demo

import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.demo.ui.CheckoutDialog
import com.ralvovio.presentation.bean.Payment

object CheckoutLauncher {
    /** The payment's QR code, with the price to pay, until the payment is checked or closed. */
    @JvmStatic
    fun showCheckout(activity: ParentActivity, payment: Payment?, price: String, listener: CheckoutDialog.PayResultListener) {
        // Without a payment there is no QR code to show, so no dialog opens at all.
        payment ?: return
        CheckoutDialog(activity).apply {
            setResultListener(listener)
            // The price is shown after the "￥" sign.
            showQrCode(payment.url, payment.payType, payment.pid, price, "￥")
            show()
        }
    }
}
