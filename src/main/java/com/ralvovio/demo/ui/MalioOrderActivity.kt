/*
 * Order screen for one plan item: it reads the item and its candidate plans from the launching
 * intent, lists the item's billing cycles and features, and shows the price of the plan matching
 * the chosen cycle. Choosing a cycle in CycleAdapter, or receiving a checked promo from
 * PromoViewModel, re-runs updatePriceSummary, which refreshes selectedCycle and selectedPlan. The
 * purchase button opens a MalioPurchaseDialog filled with that plan, cycle and the current promo
 * text, and a completed purchase closes the activity. onDecorReady must run before any click,
 * because it creates the adapters and view models the click handlers use.
 */
package com.ralvovio.demo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.CycleFormatter
import com.ralvovio.demo.CycleItemBinding
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Logger
import com.ralvovio.demo.MalioOrderBinding
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.SpaceItemDecoration
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.bean.Promo
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.PromoViewModel
import com.ralvovio.presentation.vm.user.UserInfoViewModel
import kotlin.math.max

class MalioOrderActivity : ParentActivity() {
    /**
     * Created on first access and reused afterwards; onCreate touches it so the views exist before
     * onDecorReady reads them.
     */
    private val binding: MalioOrderBinding by lazy {
        MalioOrderBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // data-binding layouts follow this activity's lifecycle
            (it as? ViewDataBinding)?.setLifecycleOwner(this@MalioOrderActivity)
        }
    }
    private lateinit var promoViewModel: PromoViewModel
    private lateinit var userInfoViewModel: UserInfoViewModel
    /**
     * Taken from the "data" extra; when it is missing, the title text is set to null and the
     * feature list gets null data.
     */
    private var selectedItem: Malio.Info.Item? = null
    /**
     * Candidate plans from the "data2" extra; a plan is chosen only when its id equals the
     * selected cycle's value.
     */
    private var plans: List<Plan>? = null
    private var selectedPlan: Plan? = null
    private var selectedCycle: Malio.Cycle? = null
    /**
     * Set only by a successful promo check and never cleared afterwards, so once set the promo row
     * stays visible.
     */
    private var appliedPromo: Promo? = null
    private var contentAdapter: MalioContentAdapter? = null
    private var cycleAdapter: CycleAdapter? = null
    /**
     * Only one dialog is kept: requestPurchase dismisses the previous one before creating the
     * next.
     */
    private var purchaseDialog: MalioPurchaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflates the layout and sets it as content view
        binding
    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        selectedItem = intent.extras?.getParcelable("data")
        plans = intent.extras?.getParcelableArrayList("data2")
        binding.run {
            titleText.text = selectedItem?.name
            cycleAdapter = CycleAdapter(context).also {
                itemRecycler.adapter = it
                itemRecycler.layoutManager = FlexboxLayoutManager(context)
                // The cycles must be loaded before the default selection is computed from the list
                // size.
                it.setData(CycleFormatter.getCyclesForId(selectedItem?.id), false)
                // the last cycle is selected by default
                it.selectedIndex = max(it.getData().size - 1, 0)
            }
            contentAdapter = MalioContentAdapter(context)
            contentRecycler.layoutManager = LinearLayoutManager(context)
            contentRecycler.adapter = contentAdapter
            contentRecycler.addItemDecoration(
                SpaceItemDecoration(
                    context.resources.getDimensionPixelSize(DimenResources.size_5)
                )
            )
            contentAdapter?.setData(selectedItem?.features, false)
            // Runs after the default cycle is chosen, so the first summary already shows the plan
            // for the last cycle.
            updatePriceSummary()
            purchaseButton.setOnClickListener {
                requestPurchase()
            }
            applyPromoButton.setOnClickListener {
                requestPromoCheck()
            }
        }
        promoViewModel = ViewModelProviders.of(this).get(PromoViewModel::class.java)
        promoViewModel.observerData(this) {
            // Pairs with showLoading in requestPromoCheck and runs for every result type,
            // including ones that are only logged.
            hideLoading()
            when (it) {
                is Resource.Success -> {
                    (it.data as Promo?)?.let { promo ->
                        appliedPromo = promo
                        // Recomputed so the discount applies to the plan of the currently selected
                        // cycle.
                        updatePriceSummary()
                    }
                }
                is Resource.Failure -> {
                    // Falls back to an empty message when the exception carries none.
                    showToast(it.throwable.message ?: "")
                }
                else -> {
                    Logger.log("when - else empty")
                }
            }
        }
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)
    }

    /**
     * Sends the typed promo code and the currently matched plan id, which is null when no plan
     * matches the cycle; the result arrives through the observer registered in onDecorReady.
     */
    private fun requestPromoCheck() {
        requireUser {
            hideKeyboard()
            showLoading()
            promoViewModel.check(
                binding.promoInput.text.toString(),
                selectedPlan?.id
            )
        }
    }

    /**
     * Replaces any open purchase dialog with a new one whose listener dismisses it and closes this
     * screen after a purchase, then fills and shows it.
     */
    private fun requestPurchase() {
        requireUser {
            purchaseDialog?.dismiss()
            purchaseDialog = MalioPurchaseDialog(context).apply {
                setPurchaseListener(object : BasePurchaseDialog.OnPurchaseListener {
                    override fun onPurchased() {
                        purchaseDialog?.dismiss()
                        finish()
                    }
                })
            }
            // Must come after purchaseDialog is assigned, since updatePurchaseDialog works only
            // through that field.
            updatePurchaseDialog()
        }
    }

    /**
     * Example: a selected cycle with value 12 and plans with ids 1 and 12 select plan 12. If that
     * plan's price is 100 and the promo value is 20, the discount is 100 * 20 / 100 = 20 and the
     * total shows 80.
     */
    private fun updatePriceSummary() {
        selectedCycle = cycleAdapter?.selectedCycle
        // Matching is by cycle value against plan id, and the last matching plan wins. A cycle
        // with no match leaves no plan selected.
        selectedPlan = null
        plans?.forEach {
            if (selectedCycle?.value == it.id) {
                selectedPlan = it
            }
        }
        // When no plan matches, the previous plan, price and total texts stay on screen unchanged.
        selectedPlan?.let {
            binding.run {
                planNameText.text = it.name
                priceText.text = "${selectedItem?.currency}${it.price}"
                // Without a promo, the total copies the price text including the currency prefix.
                // With a promo, it is replaced by the formatted price minus the discount.
                totalText.text = priceText.text
                appliedPromo?.run {
                    val price = it.price * value / 100
                    discountText.text = "-${PriceFormatter.format(price)}"
                    totalText.text = PriceFormatter.format(it.price - price)
                }
            }
        }
        // Any non-null promo makes run return VISIBLE; a null promo hides the row.
        binding.promoRow.visibility = appliedPromo?.run { View.VISIBLE } ?: View.GONE
    }

    private fun updatePurchaseDialog() {
        // Passes the raw promo input text rather than appliedPromo, so the dialog gets whatever is
        // typed at this moment.
        purchaseDialog?.setOrder(selectedPlan, selectedCycle, binding.promoInput.text.toString())
        purchaseDialog?.show()
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to this activity while the dialog is still open hands control to the
        // dialog's onPayFinished.
        if (purchaseDialog?.isShowing == true) {
            purchaseDialog?.onPayFinished()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Inner so that row clicks can call the activity's updatePriceSummary; selectedIndex alone
     * decides which cycle is chosen.
     */
    inner class CycleAdapter(context: Context) :
        AdapterPlus<Malio.Cycle>(context) {
        var selectedIndex = 0

        /**
         * Reads the current list on every access, so selectedIndex has to lie inside the loaded
         * data.
         */
        val selectedCycle: Malio.Cycle
            get() = getData()[selectedIndex]

        override fun onCreateViewHolder(
            parent: ViewGroup?, viewType: Int,
            mInflater: LayoutInflater?
        ): BaseViewHolder<Malio.Cycle> {
            return CycleViewHolder(inflate(LayoutIds.item_order_cycle, parent))
        }

        @SuppressLint("NotifyDataSetChanged")
        inner class CycleViewHolder(itemView: View) :
            BaseViewHolder<Malio.Cycle>(itemView) {
            private val binding = CycleItemBinding.bind(itemView)

            override fun bind(position: Int, item: Malio.Cycle) {
                binding.name.text = CycleFormatter.getCycleLabel(item)
                // Only the row whose position equals selectedIndex is checked; every other row is
                // explicitly unchecked when rebound.
                binding.check.isChecked = position == selectedIndex
            }

            init {
                // The listener is attached once per holder and reads position only when clicked.
                binding.container.setOnClickListener {
                    selectedIndex = position
                    // A full redraw is used so that the previously checked row is unchecked too;
                    // the summary then recomputes the plan for the new cycle.
                    notifyDataSetChanged()
                    updatePriceSummary()
                }
            }
        }
    }
}
