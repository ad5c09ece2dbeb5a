/*
 * Purchase dialog for the order screen: it shows the chosen plan and cycle, subtracts any promo
 * discount and then the user's balance from the plan price, and displays the amount left to pay.
 * The balance is requested by loadUserInfo from UserBalanceViewModel and delivered to the observer
 * registered in init. That observer stores the balance and re-renders through refreshPriceViews
 * and onPlanUpdated. setOrder stores the cycle before calling setPlanAndPromoCode, so any later
 * refreshPriceViews can read its name.
 */
package com.ralvovio.demo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.CycleFormatter
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Logger
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.UserBalanceViewModel

class MalioPurchaseDialog(context: Context) : PurchaseDialog(context) {
    private var selectedCycle: Malio.Cycle? = null
    /**
     * Obtained from the owning activity's view model store, and destroyed in releaseViewModels.
     */
    private var balanceViewModel: UserBalanceViewModel = ViewModelProviders.of(activity).get(
        UserBalanceViewModel::class.java
    )

    init {
        balanceViewModel.observerData(activity) {
            activity.hideLoading()
            when (it) {
                is Resource.Success -> {
                    // A missing balance string counts as 0.0, which hides the balance rows on this
                    // refresh.
                    balance = (it.data as String?)?.toDouble() ?: 0.0
                    refreshPriceViews()
                    onPlanUpdated()
                }
                else -> {
                    Logger.log("when - else empty")
                }
            }
        }
    }

    override fun releaseViewModels() {
        super.releaseViewModels()
        balanceViewModel.destroy()
    }

    override fun loadUserInfo() {
        balanceViewModel.get()
    }

    override val layoutId: Int
        get() = LayoutIds.dialog_malio_order_purchase

    @SuppressLint("SetTextI18n")
    override fun refreshPriceViews() {
        findViewById<TextView>(ViewIds.textName).text =
            "${plan?.name} x ${selectedCycle?.name}"
        findViewById<TextView>(ViewIds.textPrice).text = "${CycleFormatter.getCurrencyCode()}${plan?.price}"
        // Example: price 100, promo value 20 and balance 50 give a discount of 20, leaving 80; the
        // balance use is 50, so 30 is due. With a balance of 100, the use is capped at 80 and the
        // due amount reaches 0.0.
        totalPrice = plan?.price ?: 0.0
        promo?.run {
            findViewById<TextView>(ViewIds.text3).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.textPromo).visibility = View.VISIBLE
            val priceValue = this.value * (plan?.price ?: 0.0) / 100
            findViewById<TextView>(ViewIds.textPromo).text =
                "-" + PriceFormatter.formatPrice(priceValue, CycleFormatter.getCurrencyCode())
            totalPrice -= priceValue
        } ?: kotlin.run {
            findViewById<TextView>(ViewIds.text3).visibility = View.GONE
            findViewById<TextView>(ViewIds.textPromo).visibility = View.GONE
        }
        if (balance > 0) {
            findViewById<TextView>(ViewIds.text4).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.textBalance).visibility = View.VISIBLE
            // The balance use never exceeds what is still owed, so totalPrice does not drop below
            // zero at this step.
            val actualUse = if (balance > totalPrice) totalPrice else balance
            totalPrice -= actualUse
            findViewById<TextView>(ViewIds.textBalance).text =
                "-" + PriceFormatter.formatPrice(actualUse, CycleFormatter.getCurrencyCode())
            // Reached when the balance covers everything, because actualUse then equals totalPrice
            // exactly; the payment list is replaced by the balance button.
            if (totalPrice == 0.0) {
                findViewById<View>(ViewIds.btnBalance).visibility = View.VISIBLE
                findViewById<View>(ViewIds.recycler).visibility = View.GONE
                findViewById<View>(ViewIds.btnBalance).setOnClickListener {
                    // Paying fully from the balance goes through onPayDismissed and records an
                    // analytics action.
                    onPayDismissed()
                    Analytics.getInstance()?.track(AnalyticsConstants.Action.vipPayBalClick)
                }
            }
        } else {
            findViewById<TextView>(ViewIds.text4).visibility = View.GONE
            findViewById<TextView>(ViewIds.textBalance).visibility = View.GONE
        }
        findViewById<TextView>(ViewIds.textAmount).text =
            PriceFormatter.formatPrice(totalPrice, CycleFormatter.getCurrencyCode())
    }

    fun setOrder(plan: Plan?, cycle: Malio.Cycle?, promo: String?) {
        selectedCycle = cycle
        setPlanAndPromoCode(plan, promo)
    }
}
