/*
 * Opens a support chat web page with the toolbar hidden, passing the current account's email and
 * nickname as query parameters. The URL is built by buildServiceUrl and loaded from onDecorReady,
 * after the parent's own decor setup has run.
 */
package com.ralvovio.demo.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.ViewIds

class CustomerServiceActivity : ParentPlusWebActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(ViewIds.toolbar).visibility = View.GONE
    }

    private fun buildServiceUrl(): String {
        var email = ""
        var nickname = ""
        // The page is the configured host with "crisp" appended directly, so baseUrl() is expected to
        // end with a separator.
        val url = AppConfig.baseUrl() + "crisp"
        if (AccountHolder.getInstance().isSignedIn()) {
            // When signed in, the stored email is used if present, else account(); signed-out
            // users keep an empty nickname.
            email = AccountHolder.getInstance().getEmail() ?: AccountHolder.getInstance().account()
            nickname = AccountHolder.getInstance().getUserName() ?: ""
        } else {
            email = AccountHolder.getInstance().account()
        }
        if (!email.contains("@")) {
            email += "@mail.example"
        }
        return "$url?email=${Uri.encode(email)}&nickname=${Uri.encode(nickname)}"
    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        loadUrl(buildServiceUrl())
    }
}
