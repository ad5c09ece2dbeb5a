/*
 * Concrete main control fragment that receives RxBus events on the main thread and passes each one
 * on to the base class handler. It also supplies the VIP level label for the account panel.
 * Registration in onCreate and unregistration in onDestroy bracket event delivery across the
 * fragment's whole life, which is longer than its view's. It keeps its own view cache in place of
 * the base one and clears it when the view is destroyed.
 */
package com.ralvovio.demo.tv.ui

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.demo.AppInfo
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.ConnectionState

class MainControllerFragment : MainBaseControllerFragment() {
    /**
     * Stands in for the base viewCache: the overridden findCachedView and clearViewCache both use
     * this map, so the base map stays empty.
     */
    private val controllerViewCache = mutableMapOf<Int, View>()

    override fun getTitleText(): String {
        return AppInfo.getVipLevelLabel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy. If unregister is skipped, the bus
        // keeps delivering to a fragment whose views are gone.
        RxBus.get().register(this)
    }

    /**
     * The tag and the parameter type together select which posted events reach this handler.
     */
    @Subscribe(tags = [Tag("line_changed")], thread = EventThread.MAIN_THREAD)
    override fun onLineChanged(line: String) {
        super.onLineChanged(line)
    }

    @Subscribe(tags = [Tag("line_connect")], thread = EventThread.MAIN_THREAD)
    override fun onLineConnect(line: String) {
        super.onLineConnect(line)
    }

    @Subscribe(tags = [Tag("sign_in_status_changed")], thread = EventThread.MAIN_THREAD)
    override fun onSignStatusChanged(status: SignInStatus) {
        super.onSignStatusChanged(status)
    }

    @Subscribe(tags = [Tag("user_info_updated")], thread = EventThread.MAIN_THREAD)
    override fun onUserInfoUpdated(info: String) {
        super.onUserInfoUpdated(info)
    }

    @Subscribe(tags = [Tag("vpn_state_changed")], thread = EventThread.MAIN_THREAD)
    override fun onVpnConnectStateChanged(state: ConnectionState) {
        super.onVpnConnectStateChanged(state)
    }

    /**
     * The base onDestroyView already calls clearViewCache, which dispatches to this override, so
     * this second call finds the map empty.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    /**
     * Same lookup as the base version, but it reads and fills controllerViewCache.
     */
    override fun findCachedView(idRes: Int): View? {
        val map = controllerViewCache
        var view = map[idRes]
        if (view == null) {
            val rootView = getView()
            view = rootView?.findViewById(idRes)
            if (view != null) map[idRes] = view
        }
        return view
    }

    override fun clearViewCache() {
        controllerViewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }
}
