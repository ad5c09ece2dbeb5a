/*
 * Buys a plan by handing the PurchaseEditor to purchasePlan; the panel's Response or the error is
 * published, with loading shown meanwhile.
 */
package com.ralvovio.presentation.vm.pay

import android.app.Application
import com.ralvovio.presentation.bean.PurchaseEditor
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class PurchaseViewModel(application: Application) : BaseViewModel<Response, Resource<Response>>(application) {
    fun purchase(editor: PurchaseEditor) = request(netDataStore.purchasePlan(editor))
}
