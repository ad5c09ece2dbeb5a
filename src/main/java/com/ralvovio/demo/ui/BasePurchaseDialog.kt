/*
 * Shows a bottom-sheet purchase dialog for one plan and serves as a base class whose open hooks
 * let subclasses add the payment steps. The constructor builds the pay-type list and wires four
 * activity-scoped view models. Each of their observers hides the activity's loading indicator and
 * then sends its result to refreshPriceViews or to a hook. setPlanAndPromoCode stores the plan,
 * starts the promo check and redraws the prices. User info is loaded only after construction, and
 * closing the dialog destroys all four view models.
 */
package com.ralvovio.demo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.hwangjr.rxbus.RxBus
import com.ralvovio.common.widget.dialog.BottomSheetDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Logger
import com.ralvovio.demo.PlanCatalog
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.SpaceItemDecoration
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.presentation.bean.PayType
import com.ralvovio.presentation.bean.Payment
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.bean.Promo
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.PayRequestViewModel
import com.ralvovio.presentation.vm.pay.PromoViewModel
import com.ralvovio.presentation.vm.pay.PurchaseViewModel
import com.ralvovio.presentation.vm.user.UserInfoViewModel

open class BasePurchaseDialog(context: Context) : BottomSheetDialog(context) {

    protected val activity = context as ParentActivity
    private val payTypeAdapter: PayTypeAdapter
    private lateinit var promoViewModel: PromoViewModel

    protected lateinit var payRequestViewModel: PayRequestViewModel
        private set
    protected lateinit var purchaseViewModel: PurchaseViewModel
        private set
    private lateinit var userInfoViewModel: UserInfoViewModel

    /**
     * Read from init, before any subclass constructor runs, so an override must return a value
     * that needs no subclass state.
     */
    protected open val layoutId: Int
        get() = LayoutIds.dialog_order_purchase
    protected var plan: Plan? = null
        private set
    /**
     * Recomputed on every refreshPriceViews call as the plan price minus any promo reduction.
     */
    protected var totalPrice = 0.0
    /**
     * Stays 0.0 until the user-info observer fires.
     */
    protected var balance = 0.0
    protected var selectedPayType: PayType? = null
    protected var promo: Promo? = null
        private set
    /**
     * An empty code behaves like null: applyPromoCode sends no check for either.
     */
    protected var promoCode: String? = ""
        private set
    private var purchaseListener: OnPurchaseListener? = null

    fun interface OnPurchaseListener {
        fun onPurchased()
    }

    init {
        setContentView(layoutId)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Selecting a pay type stores it before calling the hook, so onPayTypeChanged can read
        // selectedPayType.
        payTypeAdapter = PayTypeAdapter(activity).also { adapter ->
            adapter.setOnPayTypeSelectedListener(object : PayTypeAdapter.OnPayTypeSelectedListener {
                override fun onPayTypeSelected(type: PayType) {
                    selectedPayType = type
                    onPayTypeChanged()
                }
            })
        }

        findViewById<RecyclerView>(ViewIds.recycler)!!.apply {
            adapter = payTypeAdapter
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                SpaceItemDecoration(
                    activity.resources.getDimensionPixelSize(DimenResources.sizeMarginSmall2)
                )
            )
        }
        payTypeAdapter.setData(PlanCatalog.plans(), false)

        findViewById<View>(ViewIds.btnClose)!!.setOnClickListener { dismiss() }

        // Confirm only calls the onPayDismissed hook, which does nothing unless a subclass
        // overrides it.
        findViewById<View>(ViewIds.btnConfirm)!!.setOnClickListener { onPayDismissed() }

        promoViewModel = ViewModelProviders.of(activity).get(PromoViewModel::class.java).apply {
            observerData(activity) { result ->
                activity.hideLoading()
                when (result) {
                    is Resource.Success -> {
                        // Stores the promo, then redraws so the discount rows show.
                        promo = result.data
                        refreshPriceViews()
                    }
                    else -> Logger.log("when - else empty")
                }
            }
        }

        payRequestViewModel = ViewModelProviders.of(activity).get(PayRequestViewModel::class.java).apply {
            observerData(activity) { result ->
                activity.hideLoading()
                when (result) {
                    is Resource.Success -> onPaymentReady(result.data)
                    is Resource.Failure -> activity.showMessage(result.throwable.message ?: "Error")
                    else -> Logger.log("when - else empty")
                }
            }
        }

        purchaseViewModel = ViewModelProviders.of(activity).get(PurchaseViewModel::class.java).apply {
            observerData(activity) { result ->
                activity.hideLoading()
                when (result) {
                    is Resource.Success -> onPurchaseSuccess()
                    is Resource.Failure -> activity.showToast(StringIds.pay_status_error)
                    else -> Logger.log("when - else empty")
                }
            }
        }

        userInfoViewModel = ViewModelProviders.of(activity).get(UserInfoViewModel::class.java).apply {
            observerData(activity) { result ->
                activity.hideLoading()
                when (result) {
                    is Resource.Success -> {
                        // The balance is read from the AccountHolder singleton, not from
                        // result.data; it falls back to 0.0 when there is no user or no money
                        // value.
                        balance = AccountHolder.getInstance().user?.money?.toDouble() ?: 0.0
                        refreshPriceViews()
                        onPlanUpdated()
                    }
                    else -> Logger.log("when - else empty")
                }
            }
        }

        // Every dismissal, whatever the button, releases the view models through this listener.
        setOnDismissListener { releaseViewModels() }

        // Posting defers loadUserInfo, which subclasses may override, until the constructor chain
        // has finished and subclass fields exist.
        findViewById<View>(ViewIds.btnConfirm)!!.post { loadUserInfo() }
    }

    private fun applyPromoCode() {
        // A promo from an earlier check is kept when the new code is empty.
        if (!promoCode.isNullOrEmpty()) {
            promoViewModel.check(promoCode, plan?.id)
        }
    }

    protected open fun releaseViewModels() {
        promoViewModel.destroy()
        payRequestViewModel.destroy()
        purchaseViewModel.destroy()
        userInfoViewModel.destroy()
    }

    /**
     * Posts the purchase event on RxBus with the "user_plan_purchased" tag, shows a toast, then
     * notifies the listener if one is set.
     */
    protected open fun onPurchaseSuccess() {
        RxBus.get().post("user_plan_purchased", "aa")
        activity.showToast(StringIds.shop_plan_purchase_success)
        purchaseListener?.onPurchased()
    }

    /**
     * Public entry point that routes into the same hook the confirm button uses.
     */
    open fun onPayFinished() {
        onPayDismissed()
    }

    protected open fun loadUserInfo() {
        userInfoViewModel.info(false)
    }

    fun setPurchaseListener(listener: OnPurchaseListener?) {
        this.purchaseListener = listener
    }

    /**
     * The promo check runs asynchronously, so this first redraw uses the previous promo (often
     * none), and the promo observer redraws again when a result arrives.
     */
    fun setPlanAndPromoCode(plan: Plan?, promoCode: String?) {
        this.plan = plan
        this.promoCode = promoCode
        applyPromoCode()
        refreshPriceViews()
    }

    @SuppressLint("SetTextI18n")
    protected open fun refreshPriceViews() {
        findViewById<TextView>(ViewIds.textName)?.text = plan?.name
        findViewById<TextView>(ViewIds.textPrice)?.text = PriceFormatter.format(plan?.price ?: 0.0)

        // With no plan, every price shows 0.0.
        totalPrice = plan?.price ?: 0.0
        if (promo == null) {
            findViewById<TextView>(ViewIds.text3)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.textPromo)?.visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.text3)?.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.textPromo)?.visibility = View.VISIBLE
            promo?.let {
                // The promo value is a percentage of the plan price
                val reduce = it.promoValue() * (plan?.price ?: 0.0) / 100
                findViewById<TextView>(ViewIds.textPromo)?.text = "-" + PriceFormatter.format(reduce)
                totalPrice -= reduce
            }
        }
        findViewById<TextView>(ViewIds.textAmount)?.text = PriceFormatter.format(totalPrice)
    }

    protected open fun onPayTypeChanged() {}

    protected open fun onPlanUpdated() {}

    protected open fun onPaymentReady(payment: Payment?) {}

    protected open fun onPayDismissed() {}
}
