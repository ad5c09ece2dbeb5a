package com.ralvovio.demo.ui

import android.content.Intent
import android.os.Bundle
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.DataRepository
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.demo.tv.ui.ParentFragment

/**
 * The phone home: it holds the pages, and leaves for sign-in when the account signs out.
 */
open class MainBaseActivity : ParentActivity() {
    private var savedState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // It is saved before super.onCreate, so it is already set if initViews runs during that
        // call.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    /** The page on screen. */
    open fun getCurrentFragment(): ParentFragment? = null

    /** The home came back to the screen. */
    open fun onResumeCurrent() {}

    /** Sets up the pages once the layout is there. */
    open fun initContent(savedInstanceState: Bundle?) {}

    fun initViews() {
        initContent(savedState)
    }

    override fun onResume() {
        super.onResume()
        onResumeCurrent()
    }

    /** A page asks for sign-in. */
    open fun onSignRequest(url: String) {
        Navigator.startSignIn(this)
    }

    /** Signed out, the home gives way to sign-in, unless the panel lets users in without one. */
    open fun onSignStatusChanged(signInStatus: SignInStatus) {
        // With skipSignIn, the home stays even when signed out.
        if (signInStatus == SignInStatus.None && !DataRepository.skipSignIn()) {
            AppFlags.reset()
            AppFlags.clear()
            Navigator.startSignIn(this)
            // finish removes the home, so going back from sign-in does not return to it.
            finish()
        }
    }

    /** The answer to the VPN permission request that connecting asked for. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AppFlags gets every result, whatever the requestCode, after the default handling.
        AppFlags.onActivityResult(this, requestCode, resultCode)
    }
}
