/*
 * Shows a plan passed in the intent, its content lines and its price with an optional promo
 * discount, and lets the user check a promo code or start a purchase. onDecorReady reads the plan,
 * fills the views and observes PromoViewModel. A successful promo check is stored in promo and
 * redrawn by updatePriceView. The pay button opens a PurchaseDialog that finishes the activity
 * once the purchase completes, and onRestart notifies the dialog while it is still showing.
 */
package com.ralvovio.demo.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovio.demo.ActivityOrderBinding
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.Logger
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.SpaceItemDecoration
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.bean.Promo
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.PromoViewModel
import com.ralvovio.presentation.vm.user.UserInfoViewModel

class OrderActivity : ParentActivity() {
    private lateinit var promoViewModel: PromoViewModel
    private lateinit var userInfoViewModel: UserInfoViewModel

    private var purchaseDialog: PurchaseDialog? = null
    private var plan: Plan? = null
    /**
     * Null until a promo check succeeds with data. A later failed check does not clear it, so the
     * last accepted discount stays on screen.
     */
    private var promo: Promo? = null

    /**
     * Created during construction, so it takes the activity's context before onCreate has run.
     */
    private val contentAdapter = ContentAdapter(context)

    // Inflating sets the content view and binds the layout to this activity's lifecycle
    private val binding by lazy {
        ActivityOrderBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            (it as? ViewDataBinding)?.lifecycleOwner = this
        }
    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        // Null when the extras or the "data" entry are missing. The title is then set to null, and
        // updatePriceView skips every price field.
        plan = intent.extras?.getParcelable("data")
        binding.titleText.text = plan?.name

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = contentAdapter
        val spaceSize = context.resources.getDimensionPixelSize(DimenResources.size_5)
        binding.recycler.addItemDecoration(
            SpaceItemDecoration(spaceSize)
        )
        // Splits the extra content on semicolons, one row per part. For example, "A;B;C" gives
        // three rows, and a trailing semicolon adds an empty last row. A null anywhere in the
        // chain passes null to setData.
        val contents = plan?.content?.contentExtra?.split(";")
        contentAdapter.setData(contents, false)

        updatePriceView()
        binding.payButton.setOnClickListener { requestPurchase() }
        binding.promoButton.setOnClickListener { requestPromoCheck() }

        promoViewModel = ViewModelProviders.of(this).get(PromoViewModel::class.java)
        promoViewModel.observerData(this) {
            // Called for every result, which pairs it with the showLoading in requestPromoCheck.
            hideLoading()
            if (it is Resource.Success) {
                // A success with null data keeps the previous promo but is still tracked as
                // vipPromoOk.
                it.data?.let { data ->
                    promo = data
                    updatePriceView()
                }
                Analytics.getInstance()?.track(AnalyticsConstants.Action.vipPromoOk)
            } else if (it is Resource.Failure) {
                showToast(it.throwable.message ?: "")
                Analytics.getInstance()?.track(AnalyticsConstants.Action.vipPromoErr)
            } else Logger.log("when - else empty")
        }

        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touch the lazy binding so the content view is set before initialization
        binding
    }

    private fun requestPurchase() {
        requireUser {
            // A new dialog is made on each click, and only the latest one is kept for onRestart.
            val dialog = PurchaseDialog(context)
            purchaseDialog = dialog
            // Passes whatever is in the input now, which may differ from the code that was last
            // checked.
            dialog.setPlanAndPromoCode(plan, binding.promoInput.text.toString())
            dialog.setPurchaseListener(object : BasePurchaseDialog.OnPurchaseListener {
                override fun onPurchased() {
                    finish()
                }
            })
            dialog.show()
            Analytics.getInstance()?.track(AnalyticsConstants.Action.vipBuyClick)
        }
    }

    private fun requestPromoCheck() {
        requireUser {
            showLoading()
            hideKeyboard()
            // Runs only once requireUser lets it through, so a user who is not logged in sees no
            // loading and no request.
            promoViewModel.check(binding.promoInput.text.toString(), plan?.id)
        }
    }

    private fun updatePriceView() {
        plan?.let { plan ->
            binding.planName.text = plan.name
            binding.planPrice.text = PriceFormatter.format(plan.price)
            binding.totalPrice.text = PriceFormatter.formatAmount(binding.planPrice.text.toString())
            // promoValue() is used as a percent of the plan price. For example, a price of 3000
            // with a value of 20 gives a discount of 600 and a total of 2400, which replaces the
            // total set just above.
            promo?.let {
                // 优惠金额
                val discount = plan.price * it.promoValue() / 100
                binding.discount.text = "-${PriceFormatter.format(discount)}"
                binding.totalPrice.text = PriceFormatter.format(plan.price - discount)
            }
        }
        // Runs even without a plan, so the promo block stays hidden until a promo has been
        // accepted.
        binding.promoLayout.visibility = if (promo == null) View.GONE else View.VISIBLE
    }

    override fun onRestart() {
        super.onRestart()
        if (purchaseDialog?.isShowing == true) purchaseDialog?.onPayFinished()
    }
}
