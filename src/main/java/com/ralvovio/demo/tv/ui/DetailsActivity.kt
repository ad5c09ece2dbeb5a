/*
 * Hosts a VideoDetailsFragment inside the details_fragment container of the activity_details
 * layout.
 */
package com.ralvovio.demo.tv.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.ViewIds

/**
 * Details activity class that loads VideoDetailsFragment.
 */
class DetailsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_details)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the previous one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.details_fragment, VideoDetailsFragment())
                .commit()
        }
    }
}
