/*
 * Splash screen that fades in a title, runs AppInitializer, then loads the host and config and
 * routes to the main or sign-in screen. Either outcome of the initializer leads to
 * loadHostAndConfig. That method either waits on a DelayScheduler before navigating, or, when a
 * host is cached, navigates at once and lets the host and config load afterwards. Without a cached
 * host it navigates only after the load succeeds or fails. navigateNext picks the target and
 * finishes the splash unless LaunchGuard intercepts.
 */
package com.ralvovio.demo.tv.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppInitializer
import com.ralvovio.demo.DataRepository
import com.ralvovio.demo.DelayScheduler
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.LaunchGuard
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Navigator
import rx.Observable
import com.ralvovio.presentation.bean.Config
import com.ralvovio.presentation.entity.HostEntity

@SuppressLint("CustomSplashScreen")
open class SplashActivity : ParentActivity() {

    private var startTime: Long = 0

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        startTime = System.currentTimeMillis()
        findViewById<TextView>(ViewIds.textName).animate().alpha(1f).setDuration(1000).start()

        val activity = this
        // On failure the error is printed and the start goes on with the host and config.
        AppInitializer.init(this)
            .subscribe(
                { isChange ->
                    activity.onInitFinished(isChange)
                },
                { throwable ->
                    activity.onStartError(throwable)
                }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_splash)
    }

    /**
     * Turns on the immersive setup in ParentActivity.setupImmersive for this screen and its
     * subclasses.
     */
    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    fun goToMain() {
        Navigator.startMain(this, false)
        finish()
    }

    fun goToSignIn() {
        Navigator.startSignIn(getActivityContext())
        finish()
    }

    private fun onInitFinished(isChange: Boolean) {
        loadHostAndConfig()
    }

    private fun onStartError(throwable: Throwable) {
        throwable.printStackTrace()
        loadHostAndConfig()
    }

    fun loadHostAndConfig() {
        // When host loading is skipped, navigation waits only for DelayScheduler.delay(2) to
        // complete.
        if (AppFlags.shouldSkipHostLoading()) {
            val activity = this
            val scheduler = DelayScheduler.delay(2)
            scheduler
                .doOnCompleted { proceedToNext(activity) }
                .subscribe({ }, { it.printStackTrace() })
        } else {
            val repository = DataRepository
            val hasCachedHost = repository.hasCachedHost()

            // With a cached host the app moves on right away and does not navigate again once loading ends
            if (hasCachedHost)
                proceedToNext(this)

            val activity = this
            // Fetches the host, then the config, then applies it; the final String only signals
            // completion.
            repository.fetchHost()
                .flatMap({ entity ->
                    loadConfigFromHost(entity)
                })
                .flatMap({ config ->
                    mapConfigToHost(config)
                })
                .subscribe({ event ->
                    onConfigLoaded(hasCachedHost, activity, event)
                }, { error ->
                    onConfigError(error)
                    // Without a cached host nothing has moved on yet, so the start goes on now.
                    if (!hasCachedHost) proceedToNext(activity)
                })
        }
    }

    /**
     * Navigates on to the next screen
     */
    private fun proceedToNext(activity: SplashActivity) {
        activity.navigateNext()
    }

    private fun loadConfigFromHost(entity: HostEntity): Observable<Config> {
        return DataRepository.fetchConfig()
    }

    private fun mapConfigToHost(config: Config): Observable<String> {
        return DataRepository.applyConfig()
    }

    /**
     * postponed is hasCachedHost: when true, navigation already happened before loading, so it is
     * not repeated here.
     */
    private fun onConfigLoaded(postponed: Boolean, activity: SplashActivity, event: String) {
        if (!postponed) {
            activity.navigateNext()
        }
    }

    private fun onConfigError(error: Throwable) {
        error.printStackTrace()
    }

    fun navigateNext() {
        // An intercepted launch stays on this screen without navigating or finishing.
        if (LaunchGuard.isIntercepted(this)) {
            return
        }
        // The skip-sign-in check comes before the signed-in state, so when it is set the main
        // screen opens even for a signed-out user.
        if (DataRepository.skipSignIn()) {
            goToMain()
            return
        }

        if (AccountHolder.getInstance().isSignedIn()) {
            goToMain()
        } else {
            goToSignIn()
        }
    }
}
