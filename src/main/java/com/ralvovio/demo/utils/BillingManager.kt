/*
 * Connects an activity to Play Billing. The init block builds a purchases listener first, then the
 * BillingClient that uses it. When an update reports OK with a non-null purchase list, each
 * purchase is consumed in its own coroutine through consumePurchase. That method runs the client's
 * suspending consume call under withContext.
 */
package com.ralvovio.demo.utils

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.OooOOOO
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.consumePurchase

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.o000O000

class BillingManager(private val activity: Activity) {
    private lateinit var billingClient: BillingClient
    private var pendingRequest: OooOOOO? = null
    private val purchasesUpdatedListener: PurchasesUpdatedListener

    init {
        // The coroutines are launched on GlobalScope, so each consume job is not tied to the
        // activity's lifetime; a list of three purchases starts three coroutines.
        purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Handle successful purchase
                for (purchase in purchases) {
                    // Consume
                    GlobalScope.launch(o000O000.OooO0OO()) {
                        // Consume
                        consumePurchase(purchase)
                    }
                }
            } else {
                billingResult.responseCode
            }
        }

        // Must come after the listener is assigned, because setListener takes that field.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    fun launchPurchase(planId: String?) {
        // A non-null pendingRequest makes this throw NullPointerException; otherwise the method
        // returns without contacting the client.
        if (pendingRequest != null) {
            throw NullPointerException()
        }
    }

    suspend fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        withContext(o000O000.OooO0O0()) {
            billingClient.consumePurchase(consumeParams)
        }

    }

}
