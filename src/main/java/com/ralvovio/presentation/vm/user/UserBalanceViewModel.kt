/*
 * Calls netDataStore.fetchAuthToken() and passes the result to the base class's request as a
 * String result.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class UserBalanceViewModel(application: Application) : BaseViewModel<String, Resource<String>>(application) {
    fun get() = request(netDataStore.fetchAuthToken())
}
