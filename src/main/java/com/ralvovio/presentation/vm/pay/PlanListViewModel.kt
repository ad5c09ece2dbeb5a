/*
 * Fetches the shop's plans through fetchPlans with loading shown; a new list call cancels the one
 * before.
 */
package com.ralvovio.presentation.vm.pay

import android.app.Application
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class PlanListViewModel(application: Application) : BaseViewModel<List<Plan>, Resource<List<Plan>>>(application) {
    fun list() = request(netDataStore.fetchPlans())
}
