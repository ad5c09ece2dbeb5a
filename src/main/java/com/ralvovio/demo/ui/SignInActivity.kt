/*
 * Runs an email, password and code sign-in form backed by UserSignInViewModel. onCreate inflates
 * the layout through the lazy binding, then onDecorReady wires the buttons, prefills any saved
 * account and observes the view model's results. A successful sign-in, or a sign-up screen that
 * returns RESULT_OK with a signed-in account, opens the main screen and finishes this one. Saved
 * credentials are filled in again each time the activity restarts.
 */
package com.ralvovio.demo.ui

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.ActivitySignInBinding
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.CredentialStore
import com.ralvovio.demo.Logger
import com.ralvovio.demo.MenuRes
import com.ralvovio.demo.Navigator
import androidx.lifecycle.Observer
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.UserSignInViewModel

class SignInActivity : ParentActivity(), View.OnClickListener {

    /**
     * Lazy so that the first access in onCreate both inflates the layout and sets it as the
     * content view, before onDecorReady reads views from it.
     */
    private val binding: ActivitySignInBinding by lazy {
        // BindingProvider inflates the layout, sets the content view and attaches the lifecycle
        // owner in a single call.
        BindingProvider(this).invoke()
    }

    /**
     * Assigned only in onDecorReady, so a submit click before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var signInViewModel: UserSignInViewModel

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        binding.btnPasswordDisplay.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.btnForget.setOnClickListener(this)

        if (CredentialStore.getInstance().hasSavedAccount()) {
            binding.emailInput.setText(CredentialStore.getInstance().getSavedUsername())
            // Each setSelection call puts the cursor after the prefilled text.
            binding.emailInput.setSelection(binding.emailInput.text.length)
            binding.passwordInput.setText(CredentialStore.getInstance().getSavedPassword())
            binding.passwordInput.setSelection(binding.passwordInput.text.length)
        }

        signInViewModel =
            ViewModelProviders.of(this).get(UserSignInViewModel::class.java)
        signInViewModel.setView(this)
        signInViewModel.observerData(
            this,
            Observer {
                // On success, the main screen opens with the flag true and this activity finishes,
                // so it is not left on the back stack. A failure with a null message shows
                // nothing, and any other state is only logged.
                when (it) {
                    is Resource.Success<*> -> {
                        Navigator.startMain(this, true)
                        finish()
                    }

                    is Resource.Failure<*> ->
                        it.throwable.message?.let { message -> showMessage(message) }

                    else -> Logger.log("when - else empty")
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold: the request code matches the sign-up launch, the result
        // is OK, and AccountHolder reports a signed-in user.
        if (requestCode == signUpRequestCode && resultCode == RESULT_OK && AccountHolder.getInstance()
                .isSignedIn()
        ) {
            Navigator.startMain(this, true)
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.btnPasswordDisplay -> {
                // The button's selected state acts as the toggle: selected shows the password as
                // visible text, and unselected masks it.
                v.isSelected = !v.isSelected
                binding.passwordInput.inputType = (if (v.isSelected) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                // Puts the cursor back at the end after the input type change.
                binding.passwordInput.setSelection(binding.passwordInput.text.length)
            }

            ViewIds.btnSubmit -> {
                // All three fields are sent as entered, including empty strings, since no check is
                // made here.
                val user =
                    com.ralvovio.presentation.bean.UserEditor()
                user.email = binding.emailInput.text.toString()
                user.password = binding.passwordInput.text.toString()
                user.code = binding.codeInput.text.toString()
                signInViewModel.signIn(user)
                Analytics.getInstance()?.track(AnalyticsConstants.Action.signInClick)
            }

            ViewIds.btnForget -> {
                Navigator.start(getActivityContext(), ForgetActivity::class.java)
            }

            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching the binding inflates the layout and sets it as the content view
        binding
        binding.welcomeText.text = getString(StringIds.user_sign_in_welcome, getString(StringIds.app_name))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuRes.menu_sign_in, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item starts sign-up because the item is never checked; the result comes back
        // through onActivityResult.
        Navigator.startSignUp(this, signUpRequestCode)
        return super.onOptionsItemSelected(item)
    }

    override fun onRestart() {
        super.onRestart()
        // Repeats the onDecorReady prefill, so returning to this screen replaces any typed text
        // with the saved account whenever one exists.
        if (CredentialStore.getInstance().hasSavedAccount()) {
            binding.emailInput.setText(CredentialStore.getInstance().getSavedUsername())
            binding.emailInput.setSelection(binding.emailInput.text.length)
            binding.passwordInput.setText(CredentialStore.getInstance().getSavedPassword())
            binding.passwordInput.setSelection(binding.passwordInput.text.length)
        }
    }

    companion object {
        /**
         * Shared by the launch in onOptionsItemSelected and the check in onActivityResult.
         */
        private var signUpRequestCode = 11111

        private class BindingProvider(private val activity: ComponentActivity) : () -> ActivitySignInBinding {
            override fun invoke(): ActivitySignInBinding {
                return ActivitySignInBinding.inflate(activity.layoutInflater).also {
                    activity.setContentView(it.root)
                    // Only a data binding can take a lifecycle owner, which lets its LiveData
                    // expressions update with this activity's lifecycle.
                    if (it is ViewDataBinding) {
                        it.setLifecycleOwner(activity)
                    }
                }
            }
        }
    }
}
