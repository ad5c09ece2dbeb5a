package com.ralvovio.common.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvovio.presentation.bean.User

/**
 * The app's fragments.
 */
open class BaseFragment : Fragment {

    constructor() : super()

    /** The fragment shows this layout. */
    constructor(layout: Int) : super(layout)

    /** Drops the views a fragment keeps by id; called when its view goes. */
    open fun clearViewCache() {}

    /** Called once the fragment's view is made. */
    open fun onFragmentInit() {}

    /** The page of the home that shows this fragment was chosen ... */
    open fun onFragmentShown() {}

    /** ... or left for another. */
    open fun onFragmentHidden() {}

    /**
     * onFragmentInit runs after the base handling on every view creation, so it can run more than
     * once per fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentInit()
    }

    /**
     * requireActivity throws when detached, and the cast fails unless the host is a BaseActivity.
     */
    fun showToast(text: Int) = (requireActivity() as BaseActivity).showToast(text)

    /** Runs the action for the signed-in user; a signed-out user is sent to sign in instead. */
    fun requireUser(action: (User) -> Unit) = (requireActivity() as BaseActivity).requireUser(action)
}
