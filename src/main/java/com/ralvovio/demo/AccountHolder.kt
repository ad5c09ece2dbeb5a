package com.ralvovio.demo

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.ralvovio.presentation.bean.User
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The signed-in account as the panel last reported it, kept across starts.
 */
class AccountHolder private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE)

    var user: User? = prefs.getString(KEY_USER, null)?.let { JSON.parseObject(it, User::class.java) }
        private set

    fun saveUser(user: User?) {
        this.user = user
        prefs.edit().putString(KEY_USER, user?.let { JSON.toJSONString(it) }).apply()
    }

    /** Expiry of the plan in milliseconds, 0 when there is none. */
    fun vipExpireTime(): Long {
        val text = user?.vipExpire ?: return 0
        return try {
            SimpleDateFormat(DATE_PATTERN, Locale.US).parse(text)?.time ?: 0
        } catch (e: Exception) {
            0
        }
    }

    fun isVip(): Boolean = (user?.vipLevel ?: 0) > 0 && vipExpireTime() > System.currentTimeMillis()

    companion object {
        const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
        private const val KEY_USER = "user"
        private var holder: AccountHolder? = null

        @JvmStatic
        fun getInstance(): AccountHolder {
            return holder ?: AccountHolder(AppEnvironment.instance().application).also { holder = it }
        }
    }
}
