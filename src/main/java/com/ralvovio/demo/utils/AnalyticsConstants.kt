/*
 * Maps screen classes to short page names and holds the fixed strings for analytics event names,
 * parameter keys and parameter values. The four nested annotation classes act only as namespaces:
 * each keeps its strings in a companion object, so callers read them as Page.homePage,
 * Action.vpnConnect and so on. The private map is filled once, when the object is first used, and
 * getPageName then looks it up by the runtime class name of the screen it is given.
 */
package com.ralvovio.demo.utils

import com.ralvovio.demo.value
import com.ralvovio.demo.ui.FeedbackActivity
import com.ralvovio.demo.ui.InviteActivity
import com.ralvovio.demo.ui.LineListActivity
import com.ralvovio.demo.ui.MainMineFragment
import com.ralvovio.demo.ui.MainNewActivity
import com.ralvovio.demo.ui.MainStorePageFragment
import com.ralvovio.demo.ui.NotificationActivity
import com.ralvovio.demo.ui.OrderListActivity
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.demo.ui.ParentPlusWebActivity
import com.ralvovio.demo.ui.ProxyAppActivity
import com.ralvovio.demo.ui.SettingActivity
import com.ralvovio.demo.ui.SignInActivity
import com.ralvovio.demo.ui.SignUpActivity
import com.ralvovio.demo.ui.StoreActivity

/**
 * Kotlin runs the property initializers and the init block in source order on first access to the
 * object, so every mapping is in place before getPageName can return.
 */
object AnalyticsConstants {

    /**
     * Some of these names are copied into pageNames at init time, so assigning a new value to one
     * of these vars later leaves getPageName returning the old string.
     */
    annotation class Page {
        companion object {
            var homePage = "home"
            var signInPage = "signIn"
            var signUpPage = "signUp"
            var aboutPage = "about"
            var splashPage = "splash"

            var lineListPage = "lineList"
            var vpnConfigPage = "vpnConfig"
            var vpnProxyPage = "vpnProxy"

            var vipPage = "vip"
            var vipStorePage = "vipStore"
            var orderListPage = "orderList"

            var settingPage = "setting"
            var invitePage = "invite"
            var ticketPage = "ticket"
            var webPage = "web"
            var notificationPage = "notification"
            var homeConnectPage = "home-connect"
            var homeStorePage = "home-store"
            var homeAboutPage = "home-about"
        }
    }

    /**
     * Each event name is a var, so it can be reassigned at run time, and every later reader then
     * sees the new value.
     */
    annotation class Action {
        companion object {

            var googleAds = "g_a_google_ads"
            var emailVerify = "g_a_email_verify"
            var googlePlayRate = "g_a_google_play_rate"
            var alipay = "g_a_alipay"

            var vpnConnect = "g_a_vpn_connect"
            var vpnConnectDebugError = "g_a_vpn_con_e_debug"
            var vpnConnectXposedError = "g_a_vpn_con_e_xposed"
            var vpnConnectProxyError = "g_a_vpn_con_e_proxy"

            var vipPayOk = "g_a_vip_pay_ok"
            var vipPayErr = "g_a_vip_pay_err"
            var vipPayCancel = "g_a_vip_pay_cancel"
            var vipPromoOk = "g_a_vip_promo_ok"
            var vipPromoErr = "g_a_vip_promo_err"
            var vipTrialOk = "g_a_vip_trial_ok"
            var vipTrialErr = "g_a_vip_trial_err"

            var dialogRewardConnectRemind = "dialog_reward_connect_remind"

            var signInClick = "g_c_sign_in"
            var signInGoogleClick = "g_c_sign_in_google"
            var signUpClick = "g_c_sign_up"
            var signOutClick = "g_c_sign_out"
            var forgetClick = "g_c_forget"
            var updatePasswordClick = "g_c_update_password"
            var sendEmailCodeClick = "g_c_send_email_code"
            var emailVerifyClick = "g_c_email_verify"

            var dailySignClick = "g_c_daily_sign"

            var vipTrialClick = "g_c_vip_trial"
            var vipBuyClick = "g_c_vip_buy"
            var vipPayClick = "g_c_vip_pay"
            var vipPayBalClick = "g_c_vip_pay_bal"
            var vipRenewalClick = "g_c_vip_renewal"
            var vipPlanItemClick = "g_c_vip_plan_item"
            var vipPromoClick = "g_c_vip_promo"
            var balAddClick = "g_c_bal_add"
            var googlePlayRateClick = "g_c_google_play_rate"

            var settingVersionCheckClick = "g_c_setting_version_check"

            var vpnConfigRouteChangeClick = "g_c_vpn_config_route_change"
            var vpnConfigIp6Click = "g_c_vpn_config_ip6"
            var vpnConfigUdpClick = "g_c_vpn_config_udp"

            var vpnLineItemClick = "g_c_vpn_line_item"
            var vpnLinePingClick = "g_c_vpn_line_ping"
            var vpnLineSpeedClick = "g_c_vpn_line_speed"
            var vpnLinePingAllClick = "g_c_vpn_line_ping_all"
            var vpnLineSpeedAllClick = "g_c_vpn_line_speed_all"

            var vpnAppProxyClick = "g_c_vpn_app_proxy"

            var vpnConnectClick = "g_c_vpn_connect"
            var vpnDisconnectClick = "g_c_vpn_disconnect"
            var vpnReconnectClick = "g_c_vpn_reconnect"

            var affCopyCodeClick = "g_c_aff_copy_code"
            var affCopyLinkClick = "g_c_aff_copy_link"

            var caBanner = "g_ca_banner"
            var caConnected = "g_ca_connected"
        }
    }

    /**
     * Like the other groups these are mutable vars, not const vals, so they cannot serve as
     * annotation arguments or compile-time constants.
     */
    annotation class Key {
        companion object {
            var statusKey = "status"
            var typeKey = "type"
            var countKey = "count"
            var nameKey = "name"
            var valueKey = "value"
            var emailKey = "email"
            var googleAccountKey = "googleAccount"
            var priceKey = "price"
            var messageKey = "message"
            var pageKey = "page"
        }
    }

    /**
     * Plain strings grouped by blank lines into stages and outcomes, display states, open and
     * click, ignore, and positive, negative and neutral choices.
     */
    annotation class Value {
        companion object {
            var startValue = "start"
            var resultValue = "result"
            var cancelValue = "cancel"
            var successValue = "success"
            var errorValue = "error"

            var closeValue = "close"
            var displayValue = "display"
            var rewardValue = "reward"

            var openValue = "open"
            var clickValue = "click"

            var ignoreValue = "ignore"

            var positiveValue = "positive"
            var negativeValue = "negative"
            var neutralValue = "neutral"
        }
    }

    /**
     * Keyed by the fully qualified name from Class.getName and valued by a page name; a HashMap
     * keeps one value per key, so a later put for the same class replaces the earlier one.
     */
    private val pageNames: MutableMap<String, String> = HashMap()

    // Falls back to the class name when no page name is registered
    fun getPageName(activity: ParentActivity): String {
        // The lookup uses the exact runtime class, so a subclass of a registered activity is not
        // matched. A MainNewActivity instance yields home, while an unregistered screen yields its
        // full dotted class name.
        return pageNames[activity.javaClass.name].value(activity.javaClass.name)
    }

    /**
     * This block must come after the pageNames declaration: if it were moved above that line, the
     * code would not compile because the map would not be initialized yet.
     */
    init {

        pageNames[MainNewActivity::class.java.getName()] = Page.homePage
        pageNames[SignInActivity::class.java.getName()] = Page.signInPage
        pageNames[SignUpActivity::class.java.getName()] = Page.signUpPage

        pageNames[LineListActivity::class.java.getName()] = Page.lineListPage
        pageNames[SettingActivity::class.java.getName()] = Page.vpnConfigPage

        pageNames[ProxyAppActivity::class.java.getName()] = Page.vpnProxyPage

        pageNames[StoreActivity::class.java.getName()] = Page.vipStorePage
        pageNames[OrderListActivity::class.java.getName()] = Page.orderListPage
        pageNames[SettingActivity::class.java.getName()] = Page.settingPage
        pageNames[InviteActivity::class.java.getName()] = Page.invitePage
        pageNames[FeedbackActivity::class.java.getName()] = Page.ticketPage

        pageNames[ParentPlusWebActivity::class.java.getName()] = Page.webPage
        pageNames[NotificationActivity::class.java.getName()] = Page.notificationPage

        // The fragments get the home-store and home-about names, which are separate from the
        // standalone store and about page names above.
        pageNames[MainStorePageFragment::class.java.getName()] = Page.homeStorePage
        pageNames[MainMineFragment::class.java.getName()] = Page.homeAboutPage
    }
}
