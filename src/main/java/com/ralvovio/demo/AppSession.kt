package com.ralvovio.demo

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's own saved state: the day/night choice and what the panel last told the user.
 */
class AppSession private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("app_session", Context.MODE_PRIVATE)

    fun currentNightMode(): Int = prefs.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_NO)

    companion object {
        private const val KEY_NIGHT_MODE = "night_mode"
        private var session: AppSession? = null

        @JvmStatic
        fun getInstance(): AppSession {
            return session ?: AppSession(AppEnvironment.instance().application).also { session = it }
        }
    }
}
