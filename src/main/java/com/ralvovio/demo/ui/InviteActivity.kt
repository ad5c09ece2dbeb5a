/*
 * Hosts the invite layout by setting it as the content view, with no further setup.
 */
package com.ralvovio.demo.ui

import android.os.Bundle
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.tv.ui.ParentActivity

class InviteActivity : ParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_invite)
    }
}
