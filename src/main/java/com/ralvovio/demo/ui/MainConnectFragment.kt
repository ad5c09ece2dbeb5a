/*
 * Shows the connect screen's account prompts: a sign-up or free-trial link and a notice about VIP
 * expiry or traffic limits. Tagged RxBus events reach the @Subscribe handlers on the main thread,
 * and each of these re-reads AccountHolder and CycleFormatter to redraw both views. onViewCreated
 * sets up the purchase and user-info view models, and a successful trial purchase triggers a
 * user-info reload. Bus registration lasts from onCreate to onDestroy.
 */
package com.ralvovio.demo.ui

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.ConnectionState
import com.ralvovio.demo.CycleFormatter
import com.ralvovio.demo.Logger
import com.ralvovio.demo.Navigator
import androidx.lifecycle.Observer
import com.ralvovio.demo.RefreshManager
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.StringIds
import com.ralvovio.presentation.bean.PurchaseEditor
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.PurchaseViewModel
import com.ralvovio.presentation.vm.user.LineListViewModel
import com.ralvovio.presentation.vm.user.UserInfoViewModel

class MainConnectFragment: MainConnectFragment3() {

    private lateinit var userInfoViewModel: UserInfoViewModel
    private lateinit var purchaseViewModel: PurchaseViewModel

    companion object {
        /**
         * Builds the fragment with no arguments, so nothing goes into its Bundle.
         */
        fun create(): MainConnectFragment {
            return MainConnectFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this registration no @Subscribe handler here receives events; the matching
        // unregister in onDestroy stops the bus from holding the destroyed fragment.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /**
     * The override adds the bus tag and main-thread delivery, and the work itself stays in the
     * parent class.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("line_changed")])
    override fun onLineChanged(lineId: String) {
        super.onLineChanged(lineId)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("sign_in_status_changed")])
    override fun onSignStatusChanged(signState: SignInStatus) {
        super.onSignStatusChanged(signState)
        // Only SignInStatus.User counts as signed in, so every other status shows the sign-up
        // prompt.
        updateTrialButton(signState == SignInStatus.User)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("user_info_updated")])
    override fun onUserInfoUpdated(s: String) {
        super.onUserInfoUpdated(s)
        RefreshManager.refresh()
        // updateTrialButton may blank userNotice, so it runs before the when below, which sets the
        // final text.
        updateTrialButton(AccountHolder.getInstance().isSignedIn())
        // The first true branch wins, so order matters: an available trial hides every warning,
        // "expire soon" is checked before "expired", and VIP checks come before traffic checks.
        // For example, an account that is both VIP-expired and out of traffic shows only the
        // VIP-expired text.
        when {
            CycleFormatter.canStartTrial() -> binding.userNotice.text = ""
            AccountHolder.getInstance().isVipExpireSoon() -> binding.userNotice.text = getString(StringIds.user_vip_expire_soon)
            AccountHolder.getInstance().isVipExpired() -> binding.userNotice.text = getString(StringIds.user_vip_expired)
            AccountHolder.getInstance().isTrafficOutSoon() -> binding.userNotice.text = getString(StringIds.user_traffic_out_soon)
            AccountHolder.getInstance().isTrafficOut() -> binding.userNotice.text = getString(StringIds.user_traffic_out)
            else -> binding.userNotice.text = ""
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("user_plan_purchased")])
    override fun onUserPlanPurchased(userId: String) {
        super.onUserPlanPurchased(userId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) scopes the model to this fragment, so repeated calls return
        // the same instance.
        purchaseViewModel = ViewModelProviders.of(this).get(PurchaseViewModel::class.java)
        purchaseViewModel.setView(this)
        purchaseViewModel.observerData(this, Observer {
            // A successful trial purchase reloads user info, shows a toast and redraws the trial
            // link.
            if (it is Resource.Success) {
                userInfoViewModel.info(true)
                showToast(StringIds.trial_note_success)
                updateTrialButton(AccountHolder.getInstance().isSignedIn())
            } else {
                Logger.log("")
            }
        })
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)
        userInfoViewModel.setView(this)
        userInfoViewModel.observerData(this, Observer {
        })
        val lineViewModel = ViewModelProviders.of(this).get(LineListViewModel::class.java)
        lineViewModel.nodes()
        binding.extraPanel.visibility = View.GONE
        // Underline the trial note
        binding.trialNote?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }

        // Sets the link's initial state before any bus event arrives.
        updateTrialButton(AccountHolder.getInstance().isSignedIn())
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("vpn_state_changed")])
    override fun onVpnConnectStateChanged(state: ConnectionState) {
        super.onVpnConnectStateChanged(state)
    }

    private fun requestTrialPurchase() {
        // The purchase only runs inside requireUser, so it needs a signed-in account.
        requireUser {
            val purchaseEditor = PurchaseEditor()
            // The editor disables other options and turns off auto reset.
            purchaseEditor.setAutoReset(false)
            purchaseEditor.setDisableOther(true)
            // The plan id comes from CycleFormatter's trial plan and is null when it has none.
            purchaseEditor.setPlanId(CycleFormatter.getTrialPlan()?.id)
            purchaseViewModel.purchase(purchaseEditor)
        }
    }

    // Shows the sign-up or trial prompt, or hides it when neither applies
    private fun updateTrialButton(logged: Boolean) {
        // Sign-in is checked first, so a signed-out user always sees the sign-up link, even when a
        // trial could start.
        when {
            !logged -> {
                binding.trialNote?.visibility = View.VISIBLE
                binding.trialNote?.setText(StringIds.trial_note_sign_up)
                binding.trialNote?.setOnClickListener {
                    // activity is null once the fragment is detached, and then the click does
                    // nothing.
                    activity?.let { atv ->
                        Navigator.startSignUp(atv)
                    }
                }
                binding.userNotice.text = ""
            }
            CycleFormatter.canStartTrial() -> {
                binding.trialNote?.visibility = View.VISIBLE
                binding.trialNote?.setText(StringIds.trial_note_get)
                binding.trialNote?.setOnClickListener {
                    requestTrialPurchase()
                }
                binding.userNotice.text = ""
            }
            else -> {
                // This branch leaves userNotice unchanged, so any notice set elsewhere stays
                // visible.
                binding.trialNote?.visibility = View.GONE
            }
        }
    }
}
