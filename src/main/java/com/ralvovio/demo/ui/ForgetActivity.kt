/*
 * Password-reset screen: the user types an email, and the reset button sends it to
 * UserForgetResetPwdViewModel, whose results come back through the observer registered in
 * onCreate. Success shows a toast and closes the screen, while failure shows the error message.
 * The ViewModel is assigned after the click listener is set, which works because the listener only
 * runs on a later click.
 */
package com.ralvovio.demo.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.demo.ForgetBinding
import com.ralvovio.demo.Logger
import com.ralvovio.demo.StringIds
import androidx.viewbinding.ViewBinding
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.presentation.bean.UserEditor
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.UserForgetResetPwdViewModel

class ForgetActivity : ParentActivity() {
    companion object {
        private fun resetPassword(activity: ForgetActivity, view: View) {
            // A fresh UserEditor carries only the email, taken exactly as typed with no trimming.
            activity.forgetResetPwdViewModel.reset(UserEditor().apply {
                this.email=activity.binding.etEmail.text.toString()
            })
        }

        private fun handleResetResult(activity: ForgetActivity, resource: Resource<*>) {
            // A failure whose throwable has no message shows nothing, and any other state is only
            // logged.
            when (resource) {
                is Resource.Success -> {
                    activity.showToast(StringIds.success_reset_pwd)
                    activity.finish()
                }
                is Resource.Failure -> resource.throwable.message?.let { activity.showMessage(it) }
                else -> Logger.d("when - else empty")
            }
        }
    }

    // inflates the layout and makes it the content view on first access
    private val bindingLazy = lazy {
        val binding: ViewBinding = ForgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (binding is ViewDataBinding) {
            binding.setLifecycleOwner(this@ForgetActivity)
        }
        binding
    }
    private val binding: ForgetBinding get() = bindingLazy.value as ForgetBinding
    private lateinit var forgetResetPwdViewModel: UserForgetResetPwdViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding
        setupToolbar()
        binding.tvWelcome.text = getString(StringIds.user_sign_in_welcome, getString(StringIds.app_name))
        binding.btnReset.setOnClickListener { resetPassword(this, it) }
        // ViewModelProviders.of scopes the ViewModel to this activity, so the same instance
        // survives configuration changes.
        forgetResetPwdViewModel = ViewModelProviders.of(this).get(UserForgetResetPwdViewModel::class.java)
        forgetResetPwdViewModel.setView(this)
        forgetResetPwdViewModel.observerData(this) { handleResetResult(this, it) }
    }
}
