/*
 * Shows the activity_main layout and nothing more; the companion exposes a page size and item
 * count of 100 and a 3000 ms delay.
 */
package com.ralvovio.demo.tv.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralvovio.demo.LayoutIds

class BrowseErrorActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_main)
    }

    companion object {
        const val PAGE_SIZE = 100
        const val ITEM_COUNT = 100
        const val DELAY_MS: Long = 3000
    }
}
