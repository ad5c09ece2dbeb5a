/*
 * Decides whether and when ad-related callbacks run, and manages one app open ad. initialize
 * starts the Mobile Ads SDK and sets the ad volume. runIfAdsEnabled runs a callback at once when
 * the app is restricted or remote config turns ads off; otherwise it runs the callback through
 * PingClient.runAsync. runWithTimeout waits for the remote-configured timeout and then runs its
 * callback through DelayedShowCallback. AppOpenManager follows the current activity through
 * activity lifecycle callbacks, shows its ad on ON_START, and reloads after the ad is dismissed.
 * The isShowingAd flag is shared by all managers.
 */
package com.ralvovio.demo.utils.adv

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.gms.ads.initialization.InitializationStatus
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.Logger
import com.ralvovio.demo.PingClient
import com.ralvovio.demo.RemoteConfig
import rx.Observable
import rx.functions.Action0
import rx.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.internal.Lambda

/**
 * 广告帮助类
 */
object AdsHelper {

    /**
     * Bridges the Kotlin function type held by runWithTimeout to the timer subscription; the
     * function's return value is thrown away.
     */
    private fun invokeCallback(function: (Any?) -> Any, value: Any?) {
        function.invoke(value)
    }

    /**
     * Runs inside PingClient.runAsync; with a null callback it only logs.
     */
    private fun runAfterNetworkCheck(callback: Action0?) {
        Logger.log("外网测试成功，开始加载广告")
        callback?.call()
    }

    fun initialize(context: Context?) {
        // A null context makes the !! throw NullPointerException before the SDK is called; the
        // completion listener forwards the status to onInitialized.
        MobileAds.initialize(context!!) { initializationStatus -> onInitialized(initializationStatus) }
        // Sets the volume the SDK uses for ad audio on its 0 to 1 scale, here 0.2.
        MobileAds.setAppVolume(0.2f)
    }

    private fun onInitialized(initializationStatus: InitializationStatus) {
    }

    fun release(context: Context?) {
    }

    @JvmOverloads
    fun runWithTimeout(callback: Action0, showAd: Boolean) {
        // The timer emits once after the remote timeout, for example after 3 seconds when
        // timeoutMillis is 3000.
        val timer = Observable.timer(RemoteConfig.getInstance().timeoutMillis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
        val onTimeout: (Any?) -> Any = DelayedShowCallback(showAd, callback)
        // The emitted tick is passed to DelayedShowCallback.invoke through invokeCallback.
        timer.subscribe { value -> invokeCallback(onTimeout, value) }
    }

    fun runIfAdsEnabled(callback: Action0?) {
        // If either condition holds, the callback runs on the caller's thread with no network
        // step.
        if (AppFlags.isRestricted() || !RemoteConfig.getInstance().adsEnabled) {
            callback?.call()
            return
        }
        // Otherwise the callback runs later, from runAfterNetworkCheck inside runAsync.
        PingClient.runAsync { runAfterNetworkCheck(callback) }
    }

    /**
     * Extends Lambda with arity 1 so it can act as the (Any?) -> Any value that runWithTimeout
     * subscribes.
     */
    private class DelayedShowCallback internal constructor(private val showAd: Boolean, private val callback: Action0) : Lambda<Any>(1), (Any?) -> Any {
        override fun invoke(p1: Any?): Any {
            // A value that is not a Long would throw ClassCastException here; the timer supplies a
            // Long.
            onTick(p1 as  Long?)
            return Unit;
        }

        /**
         * The tick value is ignored; showAd alone picks whether the callback goes through runAsync
         * or runs directly.
         */
        fun onTick(tick: Long?) {
            if (showAd) {
                PingClient.runAsync(callback)
            } else {
                callback.call()
            }
        }
    }

    /**
     * 开屏广告显示管理类
     */
    class AppOpenManager(private val application: Application) : ActivityLifecycleCallbacks, LifecycleObserver {
        /**
         * Set only through setAppOpenAd, and cleared when the ad is dismissed.
         */
        private var appOpenAd: AppOpenAd? = null
        private var loadCallback: AppOpenAdLoadCallback? = null
        private var currentActivity: Activity? = null
        /**
         * Milliseconds since the epoch, compared with Date().time in wasLoadedWithinHours.
         */
        private var loadTime: Long = 0

        companion object {
            /**
             * Lives in the companion, so one ad showing in any manager blocks every other manager
             * from showing.
             */
            private var isShowingAd = false

            private fun setAppOpenAd(manager: AppOpenManager, ad: AppOpenAd?) {
                manager.appOpenAd = ad
            }

            private fun setShowingAd(isShowingAd: Boolean) {
                this.isShowingAd = isShowingAd
            }
        }

        private fun createAdRequest(): AdRequest {
            return AdRequest.Builder().build()
        }

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private fun wasLoadedWithinHours(hours: Long): Boolean {
            // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is below 14,400,000 for
            // 4 hours, so the result is true.
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * hours
        }

        /**
         * Load an ad.
         */
        fun loadAd() {
            // Do not load ad if there is an unused ad.
            if (isAdAvailable()) {
                // Keeps the current ad instead of replacing it with a new one.
                return
            }
            loadCallback =
                    object : AppOpenAdLoadCallback() {

                    }
            val request = createAdRequest()
            // Each call builds a fresh request and asks for a portrait ad.
            AppOpenAd.load(
                    application,
                    "YOUR_APP_OPEN_AD_UNIT_ID",
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback)
        }

        fun isAdAvailable(): Boolean {
            // The ad must exist and must have been loaded less than 4 hours ago.
            return appOpenAd != null && wasLoadedWithinHours(4)
        }

        /**
         * Show the ad if one isn't already showing.
         */
        fun showAdIfAvailable() {
            // When the ad is already showing or not available, the else branch starts a load for
            // the next start.
            if (!isShowingAd && isAdAvailable()) {
                Logger.log("AppOpenManager", "Will show ad.")
                val contentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdFailedToShowFullScreenContent(adError: AdError){

                            }

                            override fun onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                setAppOpenAd(this@AppOpenManager, null)
                                // The ad is cleared before loadAd runs, so loadAd's isAdAvailable
                                // check fails and a new load begins.
                                setShowingAd(false)
                                loadAd()
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Mark the ad as showing.
                                setShowingAd(true)
                            }
                        }
                appOpenAd?.fullScreenContentCallback = (contentCallback)
                // currentActivity!! throws if no activity has started yet or the last one was
                // destroyed.
                appOpenAd?.show(currentActivity!!)
            } else {
                Logger.log("AppOpenManager", "Can not show ad.")
                loadAd()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            // Set on both start and resume so that show() targets the most recent foreground
            // activity.
            currentActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // Any destroyed activity clears the reference, even one that is no longer current.
            currentActivity = null
        }

        /**
         * Runs when the observed lifecycle reaches ON_START; the show attempt comes before the log
         * entry.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            showAdIfAvailable()
            Logger.log("AppOpenManager", "onStart")
        }
    }
}
