/*
 * Holds one shared pricing configuration (Malio) and plan list, and answers lookups on them for
 * the current device language. loadConfig binds a MalioConfigViewModel to an activity and requests
 * data. Each successful result flows through onConfigResult, which stores the config, posts
 * "config_ready" on RxBus, calls every registered listener and hides the loading UI. Until a
 * success arrives with data, config is null and the lookups return null, false, -2 or fallback
 * strings. getTrialPlan only finds a plan after setPlans has filled the plan list.
 */
package com.ralvovio.demo

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.hwangjr.rxbus.RxBus
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.MalioConfigViewModel
import rx.functions.Action1

object CycleFormatter {

    /**
     * Replaced as a whole by setPlans and searched only by getTrialPlan.
     */
    private val plans = ArrayList<Plan>()
    /**
     * Stays null until a successful result carries data; a later success with null data keeps the
     * previous value.
     */
    private var config: Malio? = null
    private var lastConfigRequest = 0L
    private lateinit var configViewModel: MalioConfigViewModel

    /**
     * getConfigListeners returns this list itself, so callers add or remove listeners directly.
     */
    private val configListeners = ArrayList<Action1<Malio>>()

    fun getConfigListeners(): MutableList<Action1<Malio>> = configListeners

    /**
     * Each call replaces the stored view model and registers an observer tied to this activity's
     * lifecycle before issuing the request.
     */
    fun loadConfig(activity: FragmentActivity) {
        configViewModel = ViewModelProviders.of(activity).get(MalioConfigViewModel::class.java)
        configViewModel.observerData(activity) { onConfigResult(activity, it) }
        configViewModel.get()
    }

    private fun onConfigResult(activity: FragmentActivity, result: Resource<*>) {
        // Non-success results are ignored, so no event fires, no listener runs and loading stays
        // visible.
        if (result is Resource.Success<*>) {
            val data = result.data as Malio?
            if (data != null) {
                config = data
            }
            // The event and the listeners fire even when this result had no data; listeners then
            // receive the previously stored config.
            RxBus.get().post("config_ready", "")
            for(l in configListeners) {
                l.call(config)
            }
            FragmentHelper.hideLoading(activity)
        }
    }

    /**
     * While no config exists, the check time is recorded at most once per 1000 ms: checks at 5000
     * and 5500 keep 5000, and a check at 6100 stores 6100.
     */
    fun isConfigLoaded(): Boolean {
        val loaded = config != null
        if (!loaded) {
            val now = System.currentTimeMillis()
            if (now - lastConfigRequest > 1000L) {
                lastConfigRequest = now
            }
        }
        return loaded
    }

    /**
     * Both conditions are needed: the app must be unlocked and the current language must resolve
     * to a non-empty item list.
     */
    fun hasPricingItems(): Boolean {
        return AppConfig.instance.isUnlocked() && !getInfoItems().isNullOrEmpty()
    }

    fun getCurrencyCode(): String? {
        val items = getInfoItems()
        // Only the first item's currency is used; a null or empty list gives null.
        return items?.firstOrNull()?.currency
    }

    /**
     * Returns null when config is missing or no id matches, and an empty list when the matching
     * entry has null values. Cycles follow a fixed order, days then months. For example, day1 and
     * month3 set gives [".1", "3"]. These names are the keys getCycleLabel understands.
     */
    fun getCyclesForId(id: String?): List<Malio.Cycle>? {
        config?.ids?.let {
            for (idValue in it) {
                if (idValue.key == id) {
                    val cycles = ArrayList<Malio.Cycle>()
                    val cycle: Malio.Id.Value? = idValue.values
                    cycle?.let {
                        if (!cycle.day1.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create(".1", cycle.day1))
                        }
                        if (!cycle.day3.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create(".3", cycle.day3))
                        }
                        if (!cycle.day7.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create(".7", cycle.day7))
                        }
                        if (!cycle.month1.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create("1", cycle.month1))
                        }
                        if (!cycle.month3.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create("3", cycle.month3))
                        }
                        if (!cycle.month6.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create("6", cycle.month6))
                        }
                        if (!cycle.month12.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create("12", cycle.month12))
                        }
                        if (!cycle.month24.isNullOrEmpty()) {
                            cycles.add(Malio.Cycle.create("24", cycle.month24))
                        }
                    }
                    return cycles
                }
            }
        }
        return null
    }

    /**
     * The "en" check is case-sensitive, while the Chinese checks ignore case. So "zh-TW" selects
     * zh-tw, while "EN-us" falls through to zh-cn like any other language.
     */
    fun getInfoItems(): List<Malio.Info.Item?>? {
        val lang = AppInstallChecker.getLanguage()
        return when {
            lang.startsWith("en") -> findInfoItems("en")
            lang.startsWith("zh-cn", true) -> findInfoItems("zh-cn")
            lang.startsWith("zh-tw", true) -> findInfoItems("zh-tw")
            else -> findInfoItems("zh-cn")
        }
    }

    /**
     * The first info block whose lang starts with the requested code wins; later matches are never
     * examined.
     */
    private fun findInfoItems(lang: String): List<Malio.Info.Item?>? {
        config?.infos?.let {
            for (info in it) {
                if (info.lang != null && info.lang.startsWith(lang)) {
                    return info.items
                }
            }
        }
        // No language matched: fall back to the first info block
        return config?.infos?.get(0)?.items
    }

    /**
     * True only for a non-null, non-empty trialId.
     */
    fun hasTrial(): Boolean {
        return config?.trialId?.isNotEmpty() ?: false
    }

    /**
     * Requires both a configured trial and an account status of exactly -1.
     */
    fun canStartTrial(): Boolean {
        return hasTrial() && AccountHolder.getInstance().status == -1
    }

    /**
     * Null when config or trialId is missing, when setPlans has not run yet, or when no plan has
     * the trial id.
     */
    fun getTrialPlan(): Plan? {
        config?.trialId?.let {
            for (plan in plans) {
                if (plan.id == it) {
                    return plan
                }
            }
        }
        return null
    }

    fun isTrialPlanAvailable(): Boolean {
        return getTrialPlan() != null && AccountHolder.getInstance().status == -1
    }

    /**
     * Reads only the first class block. It returns -2 when config, classes or the item id is
     * missing.
     */
    fun getFirstClassItemId(classIndex: Int): Int {
        val id = config?.classes?.get(0)?.items?.get(classIndex)?.id
        return if (id != null) {
            id.toInt()
        } else {
            -2
        }
    }

    /**
     * Uses the same language selection as getInfoItems.
     */
    fun getLocalizedName(id: Int): String {
        val lang = AppInstallChecker.getLanguage()
        return when {
            lang.startsWith("en") -> findLocalizedName(id, "en")
            lang.startsWith("zh-cn", true) -> findLocalizedName(id, "zh-cn")
            lang.startsWith("zh-tw", true) -> findLocalizedName(id, "zh-tw")
            else -> findLocalizedName(id, "zh-cn")
        }
    }

    /**
     * Searches every class block whose lang matches, in order, and returns the first item with
     * this id. A null name gives "", and no match returns the id as text, e.g. 42 gives "42".
     */
    private fun findLocalizedName(id: Int, lang: String): String {
        config?.classes?.let {
            for (localizedName in it) {
                if (localizedName.lang != null && localizedName.lang.startsWith(lang)) {
                    localizedName.items?.let {
                        for(obj in it) {
                            if (obj.id == id.toString()) {
                                return obj.name ?: ""
                            }
                        }
                    }
                }
            }
        }
        return id.toString()
    }

    /**
     * Clears then refills, so any earlier list is discarded before the "plans_update" event is
     * posted.
     */
    fun setPlans(list: List<Plan>) {
        plans.clear()
        plans.addAll(list)
        RxBus.get().post("plans_update", "123")
    }

    /**
     * Returns "" for a null cycle name or for any name outside the eight keys produced by
     * getCyclesForId.
     */
    fun getCycleLabel(cycle: Malio.Cycle): String? {
        val c = AppEnvironment.instance().application
        val priceCycle = cycle.name ?: return ""
        return when (priceCycle) {
            "1" -> c.getString(StringIds.shop_plan_cycle_month1)
            "3" -> c.getString(StringIds.shop_plan_cycle_month3)
            "6" -> c.getString(StringIds.shop_plan_cycle_month6)
            "12" -> c.getString(StringIds.shop_plan_cycle_month12)
            "24" -> c.getString(StringIds.shop_plan_cycle_month24)
            ".1" -> c.getString(StringIds.shop_plan_cycle_day1)
            ".3" -> c.getString(StringIds.shop_plan_cycle_day3)
            ".7" -> c.getString(StringIds.shop_plan_cycle_day7)
            else -> ""
        }
    }
}
