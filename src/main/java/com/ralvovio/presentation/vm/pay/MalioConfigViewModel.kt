/*
 * Loads the Malio shop config through fetchMalio with loading shown; a second get cancels the
 * first.
 */
package com.ralvovio.presentation.vm.pay

import android.app.Application
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class MalioConfigViewModel(application: Application) : BaseViewModel<Malio, Resource<Malio>>(application) {
    fun get() = request(netDataStore.fetchMalio())
}
