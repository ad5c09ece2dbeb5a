/*
 * Refreshes the user's info; the caller picks whether loading shows, so a background refresh can
 * pass false.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class UserInfoViewModel(application: Application) : BaseViewModel<Response, Resource<Response>>(application) {
    fun info(showLoading: Boolean) = request(netDataStore.info(), showLoading)
}
