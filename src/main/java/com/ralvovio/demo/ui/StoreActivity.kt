package com.ralvovio.demo.ui

import android.os.Bundle
import com.ralvovio.demo.tv.ui.ParentActivity

/**
 * The store on a screen of its own, as the line list opens it.
 */
class StoreActivity : ParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // On recreation, the fragment manager restores the page itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MainStorePageFragment.newInstance())
                .commit()
        }
    }
}
