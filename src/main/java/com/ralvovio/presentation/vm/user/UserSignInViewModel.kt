/*
 * signIn and autoSign both log in and then fetch the user's info, so the published Response is
 * info's, and a failed login skips the info call. signIn always shows loading, while autoSign
 * hides it unless asked.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.demo.CredentialStore
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.bean.UserEditor
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class UserSignInViewModel(application: Application) : BaseViewModel<Response, Resource<Response>>(application) {
    fun signIn(editor: UserEditor) = request(netDataStore.loginWithAutoRetry(editor).flatMap { netDataStore.info() })

    /**
     * Signs in again with the saved credentials; without them there is nothing to do.
     */
    fun autoSign(showLoading: Boolean = false) {
        val store = CredentialStore.getInstance()
        // Without a saved account nothing is requested, so a call already running is left alone.
        if (!store.hasSavedAccount()) return
        val editor = UserEditor().apply {
            email = store.getSavedUsername()
            password = store.getSavedPassword()
            code = store.getSavedCode()
            isAuto = true
        }
        // Starting this cancels any sign-in still running in this model.
        request(netDataStore.loginWithAutoRetry(editor).flatMap { netDataStore.info() }, showLoading)
    }
}
