package com.ralvovio.demo.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvovio.demo.AppSession
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Navigator2
import com.ralvovio.demo.QrCodeGenerator
import com.ralvovio.demo.ViewIds

class ShareActivity : ParentActivity() {
    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        val imgQrCode = findViewById<ImageView>(ViewIds.qrCode)
        val qrCode = AppSession.getInstance().shareQrcode()
        // A generable code is rendered locally from its content; otherwise the content is handed
        // to ImageLoader as an image source.
        if (qrCode.generable) {
            imgQrCode.setImageBitmap(
                QrCodeGenerator.generate(
                    qrCode.content,
                    imgQrCode.measuredWidth
                )
            )
        } else {
            ImageLoader.load(this, imgQrCode, qrCode.content)
        }

        findViewById<View>(ViewIds.btnFeedback)?.setOnClickListener {
            // Passes this app's package name so the feedback screen can identify the caller.
            Navigator2.openFeedback(hostActivity(), packageName)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_share)
    }
}
