package com.ralvovio.presentation.vm.pay

import android.app.Application
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

/**
 * The status check runs without the loading view, unlike most requests here.
 */
class PayQueryViewModel(application: Application) : BaseViewModel<Boolean, Resource<Boolean>>(application) {
    /**
     * Asks whether the order was paid; the price is the caller's and is not sent.
     */
    fun get(orderNo: String, price: String) = request(netDataStore.verifyResult(orderNo), false)
}
