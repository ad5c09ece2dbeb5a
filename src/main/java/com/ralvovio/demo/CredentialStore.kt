/*
 * One shared instance keeps the email, password and code of a sign-in in a private preferences
 * file; saveLoginInfo writes all three together, and each getter returns null until something is
 * saved.
 */
package com.ralvovio.demo

import android.content.Context
import android.content.SharedPreferences

/**
 * The credentials of the last successful sign-in, for auto sign-in and the prefilled form.
 */
class CredentialStore private constructor() {

    /**
     * Fetched from the application on each access, so the store holds no context of its own.
     */
    private val prefs: SharedPreferences
        get() = AppEnvironment.instance().application.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    fun saveLoginInfo(email: String?, password: String?, code: String?) {
        prefs.edit().putString(KEY_EMAIL, email).putString(KEY_PASSWORD, password).putString(KEY_CODE, code).apply()
    }

    /**
     * The code is not needed here; both the email and the password must be non-empty.
     */
    fun hasSavedAccount(): Boolean = !getSavedUsername().isNullOrEmpty() && !getSavedPassword().isNullOrEmpty()

    fun getSavedUsername(): String? = prefs.getString(KEY_EMAIL, null)

    fun getSavedPassword(): String? = prefs.getString(KEY_PASSWORD, null)

    fun getSavedCode(): String? = prefs.getString(KEY_CODE, null)

    companion object {
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private const val KEY_CODE = "code"
        private val store = CredentialStore()

        @JvmStatic
        fun getInstance(): CredentialStore = store
    }
}
