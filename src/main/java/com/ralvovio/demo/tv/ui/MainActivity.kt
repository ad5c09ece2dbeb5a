/*
 * The main screen shows a line list on the left and a controller on the right, and reacts to
 * sign-in state. onCreate adds the fragments and registers with RxBus, and onDestroy undoes both
 * that and the AppFlags registration. The onDecorReady hook creates both view models and registers
 * AppFlags. onResume retries automatic sign-in. Sign-in status events either refresh user info or
 * clear AppFlags and may send the user to SignInActivity.
 */
package com.ralvovio.demo.tv.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.demo.Logger
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.SignInStatus
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.UserInfoViewModel
import com.ralvovio.presentation.vm.user.UserSignInViewModel

class MainActivity : ParentActivity() {

    /**
     * Both are assigned in onDecorReady, so the other methods check isInitialized before using
     * them.
     */
    lateinit var userInfoViewModel: UserInfoViewModel
    lateinit var autoSignViewModel: UserSignInViewModel

    fun onSignedIn() {

    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        autoSignViewModel =
            ViewModelProviders.of(this).get(UserSignInViewModel::class.java)
        userInfoViewModel =
            ViewModelProviders.of(this).get(UserInfoViewModel::class.java)
                .also {
                    // Only a Success resource calls onSignedIn; every other state is just logged.
                    it.observerData(this) { resource ->
                        if (resource is Resource.Success<*>) {
                            onSignedIn()
                        } else {
                            Logger.log("else - empty")
                        }
                    }
                }
        // Handler() binds to the current thread's Looper, which here is the main thread.
        AppFlags.register(this, Handler())
    }

    //region 刷新
    fun refreshUserInfo(showLoading: Boolean = true) {
        if (::userInfoViewModel.isInitialized) {
            userInfoViewModel.info(showLoading)
        }
    }

    //endregion
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to AppFlags, whatever its request code.
        AppFlags.onActivityResult(this, requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(ViewIds.main_browse_fragment_left, MainLineListFragment())
                commit()
            }
            supportFragmentManager.beginTransaction().apply {
                replace(ViewIds.main_browse_fragment_right, MainControllerFragment())
                commit()
            }
        }
        // Registering activates the @Subscribe handler below.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppFlags.unregister()
        RxBus.get().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, but only once onDecorReady has created the view model.
        if (::autoSignViewModel.isInitialized) {
            autoSignViewModel.autoSign()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("sign_in_status_changed")])
    fun onSignStatusChanged(status: SignInStatus) {
        // Any status other than User clears AppFlags and its listener. Of those, only None with no
        // signed-in account opens SignInActivity and closes this screen. User reloads info with
        // the loading indicator.
        if (status != SignInStatus.User) {

            AppFlags.reset()
            AppFlags.clear()
            AppFlags.setListener(null)
            if (status == SignInStatus.None && !AccountHolder.getInstance().isSignedIn()) {
                Navigator.startActivity(this, SignInActivity::class.java)
                finish()
            }
        } else {
            refreshUserInfo()
        }
    }
}
