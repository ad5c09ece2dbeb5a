/*
 * Shows a share QR code taken from AppSession, either drawn locally as a bitmap or loaded as an
 * image, along with a button that opens the feedback screen.
 */
package com.ralvovio.demo.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvovio.demo.AppSession
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.QrCodeGenerator
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.tv.ui.ParentActivity

class ShareActivity : ParentActivity() {
    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        val imgQrCode = findViewById<ImageView>(ViewIds.qrCode)
        val qrCode = AppSession.getInstance().shareQrcode()
        // Generable content is encoded into a bitmap sized to the view's current measured width;
        // otherwise the content is handed to ImageLoader as the image source.
        if (qrCode.generable) {
            imgQrCode.setImageBitmap(
                QrCodeGenerator.createQrBitmap(
                    qrCode.content,
                    imgQrCode.measuredWidth
                )
            )
        } else {
            ImageLoader.load(this, imgQrCode, qrCode.content)
        }

        findViewById<View>(ViewIds.btnFeedback)?.setOnClickListener {
            Navigator.start(getActivityContext(), FeedbackActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_share)
    }
}
