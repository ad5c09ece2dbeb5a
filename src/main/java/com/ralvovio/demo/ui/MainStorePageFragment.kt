/*
 * Shows the store page: purchasable plans in a pull-to-refresh list that uses one of two adapters,
 * chosen by whether CycleFormatter reports pricing items for the loaded plans. Plan results from
 * PlanListViewModel pass through handlePlansResource into the shared plans list and
 * CycleFormatter, which then decides which adapter the list gets. A trial purchase can start from
 * an RxBus "ttb" event or from the header's buy button. It goes through requireUser and
 * PurchaseViewModel, and a successful purchase reloads user info, which rebinds the pricing list.
 * The fragment stays registered with RxBus from onCreate to onDestroy, and handlers that reach
 * recyclerView or the adapters rely on onViewCreated having run first.
 */
package com.ralvovio.demo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.common.widget.recyclerview.adapter.HeaderAdapter
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.ColorRes
import com.ralvovio.demo.CycleFormatter
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.ExtraFactory
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.LoadMode
import com.ralvovio.demo.Logger
import com.ralvovio.demo.MalioItemBinding
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.PlanItemBinding
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.SpaceItemDecoration
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.ViewFinder
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.tv.ui.ParentFragment
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.common.widget.plus.df.PlusRecyclerView
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.bean.PurchaseEditor
import com.ralvovio.presentation.bean.User
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.PlanListViewModel
import com.ralvovio.presentation.vm.pay.PurchaseViewModel
import com.ralvovio.presentation.vm.user.UserInfoViewModel

class MainStorePageFragment : ParentFragment(LayoutIds.fragment_main_store_v2b) {
    companion object Factory {
        /**
         * Attaches an empty arguments Bundle, so arguments is non-null from creation.
         */
        fun newInstance(): MainStorePageFragment {
            val fragment = MainStorePageFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * All three view models are fetched in onViewCreated with ViewModelProviders.of(this), so they
     * are scoped to this fragment and survive view recreation.
     */
    private lateinit var planListViewModel: PlanListViewModel
    private lateinit var purchaseViewModel: PurchaseViewModel
    private lateinit var userInfoViewModel: UserInfoViewModel

    /**
     * Both adapters are rebuilt on every onViewCreated, and handlePlansResource attaches only one
     * of them to the list at a time.
     */
    private lateinit var normalAdapter: NormalAdapter
    private lateinit var malioAdapter: MalioAdapter
    /**
     * Shared by handlePlansResource, CycleFormatter.setPlans and MalioContentViewHolder, which
     * passes it as the "data2" extra. It is replaced only by a non-empty load, so an empty or
     * failed load leaves the previous plans in place.
     */
    private val plans = mutableListOf<Plan>()

    /**
     * Looked up again in each onViewCreated, so a recreated view gets its own list; it must not be
     * touched before the first onViewCreated.
     */
    private lateinit var recyclerView: PlusRecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_main_store_v2b, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(ViewIds.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        normalAdapter = NormalAdapter(requireActivity())
        malioAdapter = MalioAdapter(requireActivity())
        // Pull-to-refresh reloads in Refresh mode; the error view's retry reloads in Get mode.
        recyclerView.setOnRefreshListener { loadPlans(true) }
        recyclerView.setOnErrorListener { loadPlans(false) }
        context?.let {
            it.resources?.getDimensionPixelOffset(DimenResources.sizeMargin)?.let { m ->
                val t = if (ColorRes.statusBar == ColorRes.transparent) {
                    m
                } else {
                    requireContext().resources.getDimensionPixelOffset(DimenResources.sizeMarginStatusBar) + m
                }

                recyclerView.recycler.addItemDecoration(SpaceItemDecoration(m, t, m))
            }
        }

        planListViewModel = ViewModelProviders.of(this).get(PlanListViewModel::class.java)
        // Each observer is bound to this fragment as lifecycle owner, so results are delivered
        // only while it is alive.
        planListViewModel.observerData(this) { handlePlansResource(it) }

        purchaseViewModel = ViewModelProviders.of(this).get(PurchaseViewModel::class.java)
        purchaseViewModel.setView(this)
        purchaseViewModel.observerData(this) { handlePurchaseResult(it) }

        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)
        userInfoViewModel.setView(this)
        userInfoViewModel.observerData(this) { refreshMalioList(it) }

        // Puts the list into Get mode and may request plans right away, before the config load
        // below starts.
        loadPlans(false)
        // the shop's config arrives as "config_ready", which this page is registered for by now
        CycleFormatter.loadConfig(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before onViewCreated, means events posted during view setup already
        // reach this instance's subscribers.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /**
     * The message content is ignored; any "ttb" event starts the same trial purchase as the header
     * button.
     */
    @Subscribe(tags = [Tag("ttb")], thread = EventThread.MAIN_THREAD)
    fun onRequestTrial(message: String) {
        startTrialPurchase()
    }

    @Subscribe(tags = [Tag("config_ready")], thread = EventThread.MAIN_THREAD)
    fun onMalioConfigReady(message: String) {
        // Only requests the plan list; the result comes back through the observer into
        // handlePlansResource.
        planListViewModel.list()
    }

    @Subscribe(tags = [Tag("sign_in_status_changed")], thread = EventThread.MAIN_THREAD)
    fun onSignStatusChanged(status: SignInStatus) {
        // Only a switch to SignInStatus.User reloads plans; every other status is ignored.
        if (status == SignInStatus.User) {
            loadPlans(false)
        }
    }

    private fun handlePlansResource(res: Resource<*>?) {
        // A null res or any Resource state other than Success and Failure falls through the when
        // with no effect.
        when (res) {
            is Resource.Success<*> -> {
                val result = (res.data as List<Plan>?)
                // On an empty or null list, only the empty state is shown; plans, CycleFormatter
                // and the adapters keep whatever they held before.
                if (result.isNullOrEmpty()) {
                    recyclerView.finishEmpty()
                } else {
                    recyclerView.finishRefresh()
                    plans.clear()
                    plans.addAll(result)
                    // CycleFormatter must receive the new plans before hasPricingItems is checked,
                    // since that check and getInfoItems read the plans handed over here.
                    CycleFormatter.setPlans(plans)
                    // With pricing items, the list shows CycleFormatter's info items plus an
                    // optional trial header; without them, it shows the raw plans one per row.
                    if (CycleFormatter.hasPricingItems()) {
                        recyclerView.setAdapter(malioAdapter)
                        malioAdapter.clear()
                        malioAdapter.setData(CycleFormatter.getInfoItems(), false)
                        // The header's presence depends on the trial plan just derived from the
                        // new plans, so it is re-evaluated after every successful load.
                        updateTrialVisibility()
                    } else {
                        recyclerView.setAdapter(normalAdapter)
                        normalAdapter.clear()
                        normalAdapter.setData(result, false)
                    }
                }
            }
            is Resource.Failure -> {
                recyclerView.finishError()
            }
        }
    }

    private fun loadPlans(isRefresh: Boolean) {
        // Refresh mode is chosen only by the pull-to-refresh listener; the first load, retries and
        // sign-in reloads use Get.
        recyclerView.prepareRefresh(if (isRefresh) {
            LoadMode.Refresh
        } else {
            LoadMode.Get
        })

        // A list request is made here only when pricing items are missing or the config is not
        // loaded yet. When both are present, only the refresh mode is set. For example, the first
        // call before the config arrives sees isConfigLoaded false and requests the list.
        if (!CycleFormatter.hasPricingItems() || !CycleFormatter.isConfigLoaded()) {
            onMalioConfigReady("")
        }
    }

    private fun handlePurchaseResult(res: Resource<*>?) {
        when (res) {
            is Resource.Success<*> -> {
                // User info is reloaded with a loading indicator, and its success handler rebinds
                // the pricing list so the header can reflect the purchase.
                userInfoViewModel.info(showLoading = true)
                showToast(StringIds.shop_plan_purchase_success)
                Analytics.getInstance()?.track(AnalyticsConstants.Action.vipTrialOk)
            }
            is Resource.Failure -> Analytics.getInstance()?.track(AnalyticsConstants.Action.vipTrialErr)
            else -> Logger.d("when - else empty")
        }
    }

    private fun refreshMalioList(res: Resource<*>?) {
        when (res) {
            is Resource.Success<*> -> {
                // The guard is needed because this observer can fire without malioAdapter ever
                // having been assigned; notifyDataSetChanged rebinds every row, including the
                // header.
                if (::malioAdapter.isInitialized) malioAdapter.notifyDataSetChanged()
            }
            else -> Logger.d("when - else empty")
        }
    }

    private fun purchasePlan(user: User) {
        val purchase = PurchaseEditor()
        // autoReset and disableOther are fixed for every trial purchase; planId is null when
        // CycleFormatter has no trial plan.
        purchase.autoReset = false
        purchase.disableOther = true
        purchase.planId = CycleFormatter.getTrialPlan()?.id
        purchaseViewModel.purchase(purchase)
        Analytics.getInstance()?.track(AnalyticsConstants.Action.vipTrialClick)
    }

    private fun startTrialPurchase() {
        // requireUser supplies the user to the callback. purchasePlan receives it but does not use
        // it.
        requireUser {
            purchasePlan(it)
        }
    }

    private fun updateTrialVisibility() {
        if (::malioAdapter.isInitialized) {
            // refreshHeader makes the adapter ask hasHeader again, so the trial header appears or
            // disappears as CycleFormatter's trial availability changes.
            malioAdapter.refreshHeader()
            Logger.d("Trial enable ?${CycleFormatter.isTrialPlanAvailable()}")
        }
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        // The header is rechecked each time the page becomes visible, not only when plans load.
        updateTrialVisibility()
    }

    inner class MalioAdapter(context: Context) : HeaderAdapter<Malio.Info.Item>(context) {
        /**
         * MalioAdapter is an inner class so its holders can reach plans, startTrialPurchase and
         * the fragment's strings.
         */
        override fun hasHeader(): Boolean = CycleFormatter.isTrialPlanAvailable()

        override fun onCreateHeaderHolder(
            parent: ViewGroup?,
            inflater: LayoutInflater?,
        ): BaseViewHolder<Malio.Info.Item> {
            return MalioViewHolder(inflate(LayoutIds.item_store_plan, parent))
        }

        override fun onCreateItemHolder(
            parent: ViewGroup?,
            viewType: Int,
            inflater: LayoutInflater?,
        ): BaseViewHolder<Malio.Info.Item> {
            return MalioContentViewHolder(inflate(LayoutIds.item_store_plan_malio, parent))
        }

        /**
         * The header reuses the plain plan layout and wraps the same view in a PlanViewHolder, so
         * the trial plan's details are filled in first. The name, price, badge and button are then
         * overwritten with trial-specific values. The item argument is not read, and nothing is
         * bound when there is no trial plan.
         */
        inner class MalioViewHolder(itemView: View) : BaseViewHolder<Malio.Info.Item>(itemView) {
            private val binding = PlanItemBinding.bind(itemView)
            private val trialHolder: PlanViewHolder? = PlanViewHolder(itemView)
            override fun bind(position: Int, item: Malio.Info.Item?) {
                val trial = CycleFormatter.getTrialPlan()
                if (trial != null) {
                    trialHolder?.bind(0, trial)
                    val textName: TextView? = trialHolder?.itemView?.let { it.findViewById(ViewIds.textName) }
                    textName?.text = context.getString(StringIds.trial_plans)
                    trialHolder?.let { holder ->
                        holder.bind(0, trial)
                        binding.nameText.text = holder.context.getString(StringIds.trial_plans)
                        binding.priceText.text = holder.context.getString(StringIds.trial_plan_price)
                        binding.trialBadge.visibility = View.GONE
                        binding.buyButton.text = this@MainStorePageFragment.getString(StringIds.trial_plan_now)
                        binding.buyButton.setOnClickListener {
                            startTrialPurchase()
                        }
                    }
                }
            }
        }

        inner class MalioContentViewHolder(itemView: View) : BaseViewHolder<Malio.Info.Item>(itemView) {
            private val contentAdapter = MalioContentAdapter(context)
            private val binding = MalioItemBinding.bind(itemView)

            init {
                binding.card.setOnClickListener {
                    // The card opens MalioOrderActivity with the bound info item and the full
                    // plans list, so the order screen can match the item to a plan.
                    Navigator.start(
                        context,
                        MalioOrderActivity::class.java,
                        ExtraFactory.create("data", item),
                        ExtraFactory.create("data2", plans),
                    )
                }
                binding.contentRecycler.layoutManager = LinearLayoutManager(context)
                binding.contentRecycler.adapter = contentAdapter
                val p = context.resources.getDimensionPixelSize(DimenResources.size_5)
                binding.contentRecycler.addItemDecoration(SpaceItemDecoration(p))
            }

            @SuppressLint("SetTextI18n")
            override fun bind(position: Int, item: Malio.Info.Item) {
                binding.nameText.text = item.name
                // For example, currency "$", price "9" and billing "month" produce "$9 / month".
                binding.priceText.text = item.currency + item.price + " / " + item.billing
                contentAdapter.clear()
                contentAdapter.setData(item.features, false)
            }
        }
    }

    /**
     * Used when CycleFormatter finds no pricing items; each row binds a Plan directly through
     * PlanViewHolder.
     */
    class NormalAdapter(context: Context) : AdapterPlus<Plan>(context) {
        override fun onCreateViewHolder(
            parent: ViewGroup?,
            viewType: Int,
            inflater: LayoutInflater?,
        ): BaseViewHolder<Plan> {
            return PlanViewHolder(inflate(LayoutIds.item_store_plan, parent))
        }
    }

    /**
     * Nested rather than inner so it holds no fragment reference; both NormalAdapter and the trial
     * header use it.
     */
    class PlanViewHolder(itemView: View) : BaseViewHolder<Plan>(itemView) {
        private val contentAdapter = ContentAdapter(context)
        private val binding = PlanItemBinding.bind(itemView)

        init {
            binding.buyButton.setOnClickListener {
                // Opens OrderActivity with the Plan currently bound to this holder.
                Navigator.start(
                    context,
                    OrderActivity::class.java,
                    ExtraFactory.create("data", item),
                )
            }
            binding.contentRecycler.layoutManager = LinearLayoutManager(context)
            binding.contentRecycler.adapter = contentAdapter
            val p = context.resources.getDimensionPixelSize(DimenResources.size_5)
            binding.contentRecycler.addItemDecoration(SpaceItemDecoration(p))
        }

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int, plan: Plan) {
            binding.nameText.text = plan.name
            // For example, price 30 gives "￥30 (" plus the formatted bandwidth and expiry text
            // plus ")".
            binding.priceText.text = "￥" + plan.price + " (" +
                    context.getString(
                        StringIds.shop_plan_include_format,
                        plan.content?.bandwidth,
                        plan.content?.levelExpire,
                    ) + ")"
            binding.levelText.text = "Lv." + plan.content.level
            binding.connectorText.text = plan.content.connector.toString()
            // A speed limit of "0" shows "∞Mbps" and "100" shows "100Mbps". A value that does not
            // parse as an integer, such as "1.5", makes toInt throw, so the catch shows "1.5Mbps"
            // unchanged.
            try {
                val limit = plan.content.speedLimited.toInt()
                binding.speedText.text = (if (limit == 0) "∞" else plan.content.speedLimited) + "Mbps"
            } catch (e: Exception) {
                binding.speedText.text = plan.content.speedLimited + "Mbps"
            }
            // A missing expiry falls back to "0" in the valid-period text; the reset text below
            // uses the same format and fallback.
            binding.validText.text = context.getString(
                StringIds.shop_plan_config_account_valid_format,
                plan.content?.levelExpire ?: "0",
            )
            binding.resetText.text = context.getString(
                StringIds.shop_plan_config_account_valid_format,
                plan.content?.reset ?: "0",
            )
            binding.resetValueText.text = context.getString(
                StringIds.shop_plan_include_format,
                plan.content?.resetValue ?: "0",
                plan.content?.resetExpire ?: "0",
            )
            contentAdapter.clear()
            // Extra content is one ";"-separated string, so "a;b" becomes two rows; with no
            // content the adapter receives null.
            val strings = plan.content?.contentExtra?.split(";")
            contentAdapter.setData(strings, false)
        }
    }
}
