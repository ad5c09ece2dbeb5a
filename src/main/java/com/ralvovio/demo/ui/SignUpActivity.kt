package com.ralvovio.demo.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.ralvovio.demo.R
import com.ralvovio.demo.RemoteRepository
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.bean.UserEditor
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Makes an account at the panel: the e-mail, the code the panel mails to it, a password and an
 * invite code if the user has one. The new account is signed in, and the screen answers RESULT_OK.
 */
class SignUpActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        setupToolbar()
        findViewById<View>(R.id.btnSendCode).setOnClickListener {
            send(RemoteRepository.requestRegisterCode(text(R.id.emailInput))) { showToast(R.string.sign_up_code_sent) }
        }
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val editor = UserEditor().apply {
                email = text(R.id.emailInput)
                password = text(R.id.passwordInput)
                emailCode = text(R.id.codeInput)
                code = text(R.id.inviteInput)
            }
            // Each step starts only after the one before succeeds: register, sign in with the same
            // e-mail and password, then load the account. The first error skips the rest.
            val signUp = RemoteRepository.register(editor)
                .flatMap { RemoteRepository.loginWithAutoRetry(editor) }
                .flatMap { RemoteRepository.info() }
            send(signUp) {
                // RESULT_OK is set only after the account info has loaded.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * An empty field is sent as "", never null.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    /** Sends the request with the loading shown; a failure shows the panel's message. */
    private fun send(request: Observable<Response>, done: () -> Unit) {
        showLoading()
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                done()
            }, {
                // When the error has no message, the generic retry text is shown.
                showMessage(it.message ?: getString(R.string.error_retry))
            })
    }
}
