/*
 * Shows a web page under a toolbar that carries the activity's title, with JavaScript on.
 * Subclasses call loadUrl after onCreate has set the layout.
 */
package com.ralvovio.demo.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.ralvovio.demo.R
import com.ralvovio.demo.tv.ui.ParentActivity

/**
 * A web page under the screen's title bar; links open in the page.
 */
open class ParentPlusWebActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // The toolbar takes the activity's title, as set for it before onCreate.
        findViewById<Toolbar>(R.id.toolbar).title = title
        findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            // With a WebViewClient set, links that are followed open in this WebView instead of
            // another app.
            webViewClient = WebViewClient()
        }
    }

    /**
     * Looks the WebView up on each call, so it only works after onCreate has set the layout.
     */
    fun loadUrl(url: String) {
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }
}
