/*
 * Hands the notification list fetch from netDataStore to the base class's request, with a list of
 * Notification as the result type.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.presentation.bean.Notification
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class NoticesViewModel(application: Application) : BaseViewModel<List<Notification>, Resource<List<Notification>>>(application) {
    fun get() = request(netDataStore.fetchNotifications())
}
