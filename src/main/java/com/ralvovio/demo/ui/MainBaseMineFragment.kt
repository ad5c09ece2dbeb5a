package com.ralvovio.demo.ui

import android.os.Bundle
import android.view.View
import com.ralvovio.demo.R
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.tv.ui.ParentFragment

/**
 * The Mine tab: the account's views, drawn again whenever the account changes.
 */
open class MainBaseMineFragment : ParentFragment(R.layout.fragment_main_mine) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshUserViews()
    }

    open fun onSignStatusChanged(signInStatus: SignInStatus) {
        // A change while the view is gone is not drawn; onViewCreated draws the current account
        // when the view comes back.
        if (view != null) refreshUserViews()
    }

    open fun onUserInfoUpdated(user: String) {
        if (view != null) refreshUserViews()
    }

    /** Fills the views from AccountHolder. */
    open fun refreshUserViews() {}
}
