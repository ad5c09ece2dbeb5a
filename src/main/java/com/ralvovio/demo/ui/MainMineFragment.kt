package com.ralvovio.demo.ui

import android.os.Bundle
import android.widget.ProgressBar
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.FragmentHelper
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.MathUtils
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.findImageView
import com.ralvovio.demo.findTextView

/**
 * Shows the signed-in user's account details, traffic usage and balance, refreshed through the
 * base class when bus events arrive.
 */
class MainMineFragment : MainBaseMineFragment() {

    companion object {
        fun newInstance(): MainMineFragment {
            return MainMineFragment()
        }
    }

    /**
     * The annotation is repeated on the override so RxBus finds this subscriber on this class; the
     * body only delegates to the base class.
     */
    @Subscribe(tags = [Tag("sign_in_status_changed")], thread = EventThread.MAIN_THREAD)
    override fun onSignStatusChanged(signInStatus: SignInStatus) {
        super.onSignStatusChanged(signInStatus)
    }

    @Subscribe(tags = [Tag("user_info_updated")], thread = EventThread.MAIN_THREAD)
    override fun onUserInfoUpdated(user: String) {
        super.onUserInfoUpdated(user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // fragment lifetime, even while its view is gone.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun refreshUserViews() {
        super.refreshUserViews()
        if (AccountHolder.sharedInstance.isVip) {
            requireView().findTextView(ViewIds.textVip)?.text = getString(
                StringIds.user_vip_level_format, FragmentHelper.getVipLevel()
            )
            requireView().findTextView(ViewIds.textName)?.text = AccountHolder.sharedInstance.name
            requireView().findTextView(ViewIds.textEmail)?.text = "Email: ${AccountHolder.sharedInstance.email}"
            requireView().findTextView(ViewIds.textVipExpireDate)?.text = AccountHolder.sharedInstance.vipExpireDate
            ImageLoader.load(
                context, requireView().findImageView(ViewIds.image), AccountHolder.sharedInstance.avatarUrl
            )

            // [0] total, [1] used, [2] today
            val ls = AccountHolder.sharedInstance.trafficValues

            requireView().findTextView(ViewIds.textTrafficTotal)?.text = PriceFormatter.formatTraffic(ls[0])
            requireView().findTextView(ViewIds.textTrafficUsed)?.text = PriceFormatter.formatTraffic(ls[1])
            requireView().findTextView(ViewIds.textTrafficToday)?.text = PriceFormatter.formatTraffic(ls[2])
            requireView().findTextView(ViewIds.textTrafficProgress)?.text =
                "${PriceFormatter.formatTraffic(ls[1])} / ${PriceFormatter.formatTraffic(ls[0])}"

            // Usage percent is used * 100 / total, with total floored at 1 to avoid dividing by
            // zero; e.g. 250 used of 1000 gives 25. The result is clamped with 3 as the lower
            // bound, so a small nonzero share still shows on the bar.
            val progress: Int = MathUtils.clamp(
                (ls[1] * 100 / MathUtils.max(ls[0], 1L)).toInt(),
                3
            )
            requireView().findViewById<ProgressBar>(ViewIds.progressTraffic)?.progress = progress

            requireView().findTextView(ViewIds.textMoney)?.text = AccountHolder.sharedInstance.balance
        } else {
            // Only name and email are cleared for non-VIP users; traffic, balance and avatar keep
            // whatever they last showed.
            requireView().findTextView(ViewIds.textName)?.text = ""
            requireView().findTextView(ViewIds.textEmail)?.text = ""
        }
    }

}
