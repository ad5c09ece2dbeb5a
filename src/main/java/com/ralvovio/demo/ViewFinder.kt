/*
 * Offers a property delegate that makes a fragment's view binding from its current view and makes
 * it again only when the fragment gets a new view.
 */
package com.ralvovio.demo

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

object ViewFinder {
    /** The binding of the fragment's view, made once for each view the fragment gets. */
    @JvmStatic
    fun <T> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
        object : ReadOnlyProperty<Fragment, T> {
            // The view the cached binding was made from, compared by identity on each read.
            private var view: View? = null
            private var binding: T? = null

            override fun getValue(thisRef: Fragment, property: kotlin.reflect.KProperty<*>): T {
                // requireView throws when the fragment has no view, so the property can only be
                // read while the fragment's view exists.
                val current = fragment.requireView()
                // After the view is destroyed and made again, the new view differs, so bind runs
                // again and the old binding is dropped.
                if (current !== view) {
                    view = current
                    binding = bind(current)
                }
                // The binding is always set whenever view is, so the cast holds even when T itself
                // is nullable.
                @Suppress("UNCHECKED_CAST")
                return binding as T
            }
        }
}
