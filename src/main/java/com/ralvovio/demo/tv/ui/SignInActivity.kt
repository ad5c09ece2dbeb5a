/*
 * Sign-in screen that prefills saved credentials and sends the entered username, password and code
 * to UserSignInViewModel. It opens the main screen on success or shows the error message on
 * failure. All view work happens in onDecorReady, which ParentActivity posts after onCreate has
 * set the layout, so the findViewById lookups find the inflated views. Focused buttons are scaled
 * up, and a QR image is drawn from AppInfo's content.
 */
package com.ralvovio.demo.tv.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.ralvovio.demo.AppInfo
import com.ralvovio.demo.Logger
import com.ralvovio.demo.CredentialStore
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Navigator
import androidx.lifecycle.Observer
import com.ralvovio.demo.QrCodeGenerator
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.presentation.bean.UserEditor
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.UserSignInViewModel

class SignInActivity : ParentActivity() {

    private lateinit var signInViewModel: UserSignInViewModel

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        if (CredentialStore.getInstance().hasSavedAccount()) {
            findViewById<EditText>(ViewIds.inputUsername).setText(CredentialStore.getInstance().getSavedUsername())
            // Puts the cursor after the prefilled text in both fields.
            findViewById<EditText>(ViewIds.inputUsername)
                .setSelection(findViewById<EditText>(ViewIds.inputUsername).text.length)
            findViewById<EditText>(ViewIds.inputPassword).setText(CredentialStore.getInstance().getSavedPassword())
            findViewById<EditText>(ViewIds.inputPassword)
                .setSelection(findViewById<EditText>(ViewIds.inputPassword).text.length)
        }
        signInViewModel = ViewModelProviders.of(this)
            .get(UserSignInViewModel::class.java)
            .apply {
                setView(this@SignInActivity)
            }

        val activity = this
        // Observing with this activity as owner ties delivery to its lifecycle; results other than
        // success or failure are only logged.
        signInViewModel.observerData(this, Observer { result ->
            when (result) {
                is Resource.Success -> {
                    Navigator.startMain(activity, true)
                    finish()
                }
                is Resource.Failure -> {
                    result.throwable.message?.let {
                        showFailure(it)
                    }
                }
                else -> Logger.d("else - empty")
            }
        })

        findViewById<Button>(ViewIds.btnSignIn).setOnClickListener {
            val signInEntity = UserEditor()
            // The username field fills the email property of the request.
            signInEntity.email = findViewById<EditText>(ViewIds.inputUsername).text.toString()
            signInEntity.password = findViewById<EditText>(ViewIds.inputPassword).text.toString()
            signInEntity.code = findViewById<EditText>(ViewIds.inputCode).text.toString()
            signInViewModel.signIn(signInEntity)
        }

        window?.decorView?.apply {
            // Focused buttons grow to 1.1 times their size over 200 ms and shrink back to 1 when
            // focus leaves them.
            viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
                if (newFocus is Button) {
                    newFocus.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start()
                }
                if (oldFocus is Button) {
                    oldFocus.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                }
            }
        }

        // The bitmap is sized from the image view's measured width at the time this runs.
        findViewById<ImageView>(ViewIds.imageQr).let { imageView ->
            imageView.setImageBitmap(
                QrCodeGenerator.createQrBitmap(AppInfo.getQrContent(), imageView.measuredWidth)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_sign_in)
    }
}
