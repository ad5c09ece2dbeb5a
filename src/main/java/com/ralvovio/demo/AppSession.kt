package com.ralvovio.demo

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import com.alibaba.fastjson.JSON
import com.ralvovio.presentation.bean.Notification

/**
 * The app's own saved state: the day/night choice and what the panel last told the user.
 */
class AppSession private constructor() {

    /**
     * Looked up on each access, so AppEnvironment.init must run before the first call, not before
     * getInstance.
     */
    private val prefs: SharedPreferences
        get() = AppEnvironment.instance().application.getSharedPreferences("app_session", Context.MODE_PRIVATE)

    /** The notice the panel sent with the user info. */
    fun saveNotification(notification: Notification) {
        prefs.edit().putString(KEY_NOTIFICATION, JSON.toJSONString(notification)).apply()
    }

    /** Counts the connections that came up. */
    fun markConnected() {
        // The count starts at 0 when none is saved.
        prefs.edit().putInt(KEY_CONNECTED, prefs.getInt(KEY_CONNECTED, 0) + 1).apply()
    }

    /**
     * Day mode is the default when nothing is saved.
     */
    fun currentNightMode(): Int = prefs.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_NO)

    /** Keeps the day/night choice for the next start and puts it in force now. */
    fun applyNightMode(mode: Int) {
        prefs.edit().putInt(KEY_NIGHT_MODE, mode).apply()
        // Saved first so the next start reads the same mode it applies now.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /** The user is asked once to turn the app's notifications on. */
    fun needsNotificationPermission(): Boolean = !prefs.getBoolean(KEY_NOTIFICATION_ASKED, false)

    /**
     * Only records that the user was asked; needsNotificationPermission stays false afterwards.
     */
    fun requestNotificationPermission() {
        prefs.edit().putBoolean(KEY_NOTIFICATION_ASKED, true).apply()
    }

    /** What the share screen's QR code holds: the panel's sign-up page, drawn here. */
    fun shareQrcode(): QrCode = QrCode(true, AppInfo.getQrContent())

    class QrCode(val generable: Boolean, val content: String)

    companion object {
        private const val KEY_NIGHT_MODE = "night_mode"
        private const val KEY_NOTIFICATION = "notification"
        private const val KEY_CONNECTED = "connected_count"
        private const val KEY_NOTIFICATION_ASKED = "notification_asked"
        // Created when the companion loads; it touches no Context until a method reads prefs.
        private val session = AppSession()

        @JvmStatic
        fun getInstance(): AppSession = session
    }
}
