/*
 * Shows a purchase dialog for one plan. bindViews fills the name, unit-price and amount fields
 * from plan, cycle and quantity, and passes the plan price to updateTotal. Tapping the Google
 * button hands the plan id to the billing manager.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.widget.TextView

import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.utils.BillingManager
import com.ralvovio.presentation.bean.Malio

class GooglePurchaseDialog(context: Context) : PurchaseDialog(context) {

    private var billingManager: BillingManager? = null

    private var cycle: Malio.Cycle? = null

    init {
        findViewById<TextView>(ViewIds.btnGoogle).setOnClickListener {
            // Because of the ?. call, a tap does nothing while billingManager is null, and a null
            // plan passes a null id.
            billingManager?.launchPurchase(plan?.id)
        }
    }

    override fun getLayoutId() = LayoutIds.dialog_malio_order_purchase

    override fun bindViews() {
        // Example: plan "Pro" with cycle "Monthly" shows "Pro x Monthly"; a null plan or cycle is
        // printed as "null".
        findViewById<TextView>(ViewIds.textName).text = "${plan?.name} x ${cycle?.name}"
        findViewById<TextView>(ViewIds.textPrice).text =
            CurrencyType.DEFAULT.symbol() + plan?.price
        // A missing plan or price counts as 0.0 for the total.
        updateTotal(plan?.price ?: 0.toDouble())
        findViewById<TextView>(ViewIds.textAmount).text = PriceFormatter.format(
            quantity, CurrencyType.DEFAULT.symbol(),
        )
    }
}
