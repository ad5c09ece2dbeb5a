/*
 * Wraps FragmentMainConnect3Binding.bind as a (View) -> binding function value for code that
 * expects one.
 */
package com.ralvovio.demo.ui

import android.view.View

import com.ralvovio.demo.FragmentMainConnect3Binding

internal object BindingFunction : (View) -> FragmentMainConnect3Binding {

    override fun invoke(view: View): FragmentMainConnect3Binding {
        return FragmentMainConnect3Binding.bind(view)
    }
}
