/*
 * Shows the signed-in account on a main-screen page: name, email, VIP level and expiry, avatar,
 * balance and traffic, all read from AccountHolder. The fragment stays registered with RxBus from
 * onCreate to onDestroy. It overrides two base handlers only to add the @Subscribe tags and
 * main-thread delivery that RxBus looks for on the registered object.
 */
package com.ralvovio.demo.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppInfo
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.TrafficFormatter
import com.ralvovio.demo.ViewIds
import kotlin.math.max

class MainMineFragment : MainBaseMineFragment() {

    companion object {
        fun newInstance(): MainMineFragment {
            return MainMineFragment()
        }
    }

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
        // Registration lasts as long as the fragment instance rather than its view, so a handler
        // can run while no view exists.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /**
     * requireView throws when the fragment has no view, so this may only run while the view
     * exists; any widget that findViewById cannot find is skipped.
     */
    override fun refreshUserViews() {
        super.refreshUserViews()
        if (AccountHolder.getInstance().isVip()) {
            requireView().findViewById<TextView>(ViewIds.textVip)?.text = getString(
                StringIds.user_vip_level_format, AppInfo.getVipLevelLabel()
            )
            requireView().findViewById<TextView>(ViewIds.textName)?.text = AccountHolder.getInstance().getUserName()
            requireView().findViewById<TextView>(ViewIds.textEmail)?.text = "Email: ${AccountHolder.getInstance().getEmail()}"
            requireView().findViewById<TextView>(ViewIds.textVipExpireDate)?.text = AccountHolder.getInstance().getVipExpireDate()
            ImageLoader.load(
                context, requireView().findViewById<ImageView>(ViewIds.image), AccountHolder.getInstance().user?.avatar
            )

            // [0] total, [1] used, [2] today
            val ls = AccountHolder.getInstance().getTraffic()

            requireView().findViewById<TextView>(ViewIds.textTrafficTotal)?.text = TrafficFormatter.format(ls[0])
            requireView().findViewById<TextView>(ViewIds.textTrafficUsed)?.text = TrafficFormatter.format(ls[1])
            requireView().findViewById<TextView>(ViewIds.textTrafficToday)?.text = TrafficFormatter.format(ls[2])
            requireView().findViewById<TextView>(ViewIds.textTrafficProgress)?.text =
                "${TrafficFormatter.format(ls[1])} / ${TrafficFormatter.format(ls[0])}"

            // Gives used traffic as a whole percentage of the total, but never less than 3. For
            // example, used 50 of 200 gives 25, and used 1 of 1000 gives 0, which is raised to 3.
            // A total of 0 is divided as 1, so used 0 also ends as 3.
            val progress: Int = max(
                (ls[1] * 100 / max(ls[0], 1L)).toInt(),
                3
            )
            requireView().findViewById<ProgressBar>(ViewIds.progressTraffic)?.progress = progress

            requireView().findViewById<TextView>(ViewIds.textMoney)?.text = AccountHolder.getInstance().user?.money
        } else {
            // Only the name and email are cleared here; the VIP, traffic, avatar and money views
            // keep whatever they last showed.
            requireView().findViewById<TextView>(ViewIds.textName)?.text = ""
            requireView().findViewById<TextView>(ViewIds.textEmail)?.text = ""
        }
    }

}
