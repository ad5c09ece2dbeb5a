/*
 * Drives one purchase through its steps: changing pay type asks for a pay request, the payment
 * that comes back opens checkout, and checkout's result reloads user info. When the plan then
 * updates, the pending flag makes it submit the purchase exactly once. refreshPriceViews takes the
 * user's balance off totalPrice, and when the balance covers everything a balance button submits
 * the purchase directly.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.ralvovio.demo.Analytics
import com.ralvovio.demo.CheckoutLauncher
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.bean.PayRequestEditor
import com.ralvovio.presentation.bean.Payment
import com.ralvovio.presentation.bean.PurchaseEditor

import kotlin.math.min

open class PurchaseDialog : BasePurchaseDialog {

    /**
     * Set after a checkout result and consumed by onPlanUpdated, so only one purchase follows each
     * checkout.
     */
    private var pendingPurchase = false

    constructor(context: Context) : super(context)

    override fun onPayTypeChanged() {
        super.onPayTypeChanged()
        activity.showProgress()
        payRequestViewModel.get(PayRequestEditor().also {
            // Sends totalPrice as it stands now, which refreshPriceViews may already have reduced
            // by the balance.
            it.price = totalPrice.toString()
            it.payType = selectedPayType
        })
        Analytics.getInstance()?.track(AnalyticsConstants.Action.vipPayClick)
    }

    override fun onPayDismissed() {
        super.onPayDismissed()
        activity.showProgress()

        // The purchase reads plan, promo code and the auto-subscribe switch at submit time.
        purchaseViewModel.purchase(PurchaseEditor().also {
            it.planId = plan?.id
            it.promo = promoCode
            it.autoReset = findViewById<SwitchCompat>(ViewIds.swithchAutoSubscribe).isChecked
        })
    }

    override fun refreshPriceViews() {
        super.refreshPriceViews()
        if (balance <= 0) {
            findViewById<TextView>(ViewIds.text4).visibility = View.GONE
            findViewById<TextView>(ViewIds.textBalance).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.text4).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.textBalance).visibility = View.VISIBLE
            // Deducts at most the total: balance 30 on 100 leaves 70 and shows "-30" formatted;
            // balance 150 on 100 leaves 0.
            val balanceMinus = min(balance, totalPrice)
            totalPrice -= balanceMinus
            findViewById<TextView>(ViewIds.textBalance).text = "-${PriceFormatter.format(balanceMinus)}"
            // Exact equality holds when min returned totalPrice itself, since subtracting a value
            // from itself gives exactly 0.0.
            if (totalPrice == 0.0) {
                findViewById<View>(ViewIds.btnBalance).visibility = View.VISIBLE
                findViewById<View>(ViewIds.recycler).visibility = View.GONE
                findViewById<View>(ViewIds.btnBalance).setOnClickListener {
                    onPayDismissed()
                }
            }
        }
        findViewById<TextView>(ViewIds.textAmount).text = PriceFormatter.format(totalPrice)
    }

    override fun onPaymentReady(payment: Payment?) {
        super.onPaymentReady(payment)
        // The result value is not checked: success and failure both set the flag and reload user
        // info.
        CheckoutLauncher.showCheckout(activity, payment, totalPrice.toString(), listener = object : CheckoutDialog.PayResultListener {
            override fun onResult(result: Boolean) {
                pendingPurchase = true
                loadUserInfo()
            }
        })
    }

    override fun onPlanUpdated() {
        super.onPlanUpdated()
        if (pendingPurchase) {
            // Cleared before submitting so later plan updates do not submit again.
            pendingPurchase = false
            onPayDismissed()
        }
    }
}
