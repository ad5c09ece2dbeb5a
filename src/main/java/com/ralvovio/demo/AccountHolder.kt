package com.ralvovio.demo

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.alibaba.fastjson.JSON
import com.hwangjr.rxbus.RxBus
import com.ralvovio.presentation.bean.SubLink
import com.ralvovio.presentation.bean.User
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The signed-in account as the panel last reported it, kept across starts.
 */
class AccountHolder private constructor() {

    /**
     * Looked up on every access, so each read sees what the last apply wrote.
     */
    private val prefs: SharedPreferences
        get() = AppEnvironment.instance().application.getSharedPreferences("account", Context.MODE_PRIVATE)

    val user: User?
        get() = prefs.getString(KEY_USER, null)?.let { JSON.parseObject(it, User::class.java) }

    val cookie: String?
        get() = prefs.getString(KEY_COOKIE, null)

    fun saveCookie(cookie: String?) {
        prefs.edit().putString(KEY_COOKIE, cookie).apply()
    }

    fun saveMoney(money: String?) {
        user?.let { it.money = money; saveUser(it) }
    }

    fun saveSubscriptionLinks(link: SubLink) {
        prefs.edit().putString(KEY_SUB_LINK, JSON.toJSONString(link)).apply()
    }

    fun subLink(): SubLink? = prefs.getString(KEY_SUB_LINK, null)?.let { JSON.parseObject(it, SubLink::class.java) }

    /** A new account was made: what was known of the last one is dropped. */
    fun refreshAfterResponse() {
        // With null, saveUser posts no event.
        saveUser(null)
        prefs.edit().remove(KEY_SUB_LINK).apply()
    }

    /** A new account was made: the last one's session ends. */
    fun resetAfterResponse() {
        saveCookie(null)
    }

    /** Saves what the panel reported; a first report after sign-in tells the screens the user is in. */
    fun saveUser(user: User?) {
        // Taken before the write, so the sign-in event fires only on the change from out to in.
        val wasSignedIn = isSignedIn()
        prefs.edit().putString(KEY_USER, user?.let { JSON.toJSONString(it) }).apply()
        if (user != null) {
            // Needs the cookie as well; a user saved before any cookie posts no sign-in.
            if (!wasSignedIn && isSignedIn()) RxBus.get().post("sign_in_status_changed", SignInStatus.User)
            RxBus.get().post("user_info_updated", user.email ?: "")
        }
    }

    fun signOut() {
        // Clears the cookie and the subscription link too, as all live in one file.
        prefs.edit().clear().apply()
        RxBus.get().post("sign_in_status_changed", SignInStatus.None)
    }

    fun getUserName(): String? = user?.name

    fun getEmail(): String? = user?.email

    fun getVipLevel(): Int = user?.vipLevel ?: 0

    fun getVipExpireDate(): CharSequence? = user?.vipExpire

    /** Total, used, and used today, traffic in bytes. */
    fun getTraffic(): LongArray = user?.let {
        // Used today is the used total minus lastDayTraffic; upload 3, download 5, lastDayTraffic
        // 6 gives 8 used, 2 today.
        longArrayOf(it.transferEnable, it.upload + it.download, it.upload + it.download - it.lastDayTraffic)
    } ?: longArrayOf(0, 0, 0)

    /** The panel's trial state: -1 while the trial may still be taken. */
    val status: Int
        get() = user?.status ?: 0

    /** The highest line level the account may use. */
    val vipLimit: Int
        get() = if (isVip()) getVipLevel() else 0

    /** A plan that ran out. */
    fun isVipExpired(): Boolean = getVipLevel() > 0 && !isVipValid()

    /** A running plan that ends within three days. */
    fun isVipExpireSoon(): Boolean = isVipValid() && vipExpireTime() - System.currentTimeMillis() < SOON_MILLIS

    fun isTrafficOut(): Boolean = getTraffic().let { it[0] > 0 && it[1] >= it[0] }

    /** Nine tenths of the traffic used, and some left. */
    fun isTrafficOutSoon(): Boolean = getTraffic().let { it[1] < it[0] && it[1] * 10 >= it[0] * 9 }

    /** The account's name at the panel; signed out, this device's. */
    fun account(): String = user?.id ?: Settings.Secure.getString(
        AppEnvironment.instance().application.contentResolver, Settings.Secure.ANDROID_ID
    ) ?: ""

    fun isVipValid(): Boolean = vipExpireTime() > System.currentTimeMillis()

    /** Expiry of the plan in milliseconds, 0 when there is none. */
    fun vipExpireTime(): Long {
        val text = user?.vipExpire ?: return 0
        return try {
            // Locale.US keeps digits parseable in any locale; the time zone is the device's.
            // Unparseable text reads as no plan.
            SimpleDateFormat(DATE_PATTERN, Locale.US).parse(text)?.time ?: 0
        } catch (e: Exception) {
            0
        }
    }

    fun isSignedIn(): Boolean = user != null && cookie != null

    fun isVip(): Boolean = getVipLevel() > 0 && isVipValid()

    companion object {
        // 259,200,000 ms.
        private const val SOON_MILLIS = 3 * 24 * 3600 * 1000L
        private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
        private const val KEY_USER = "user"
        private const val KEY_COOKIE = "cookie"
        private const val KEY_SUB_LINK = "sub_link"
        private val holder = AccountHolder()

        @JvmStatic
        fun getInstance(): AccountHolder = holder
    }
}
