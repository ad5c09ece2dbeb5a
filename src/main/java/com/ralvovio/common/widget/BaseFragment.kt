package com.ralvovio.common.widget

import androidx.fragment.app.Fragment

/**
 * The app's fragments.
 */
open class BaseFragment : Fragment() {

    /** Drops the views a fragment keeps by id; called when its view goes. */
    open fun clearViewCache() {}
}
