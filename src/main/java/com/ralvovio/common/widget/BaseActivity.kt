package com.ralvovio.common.widget

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.Navigator
import com.ralvovio.presentation.bean.User
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The app's activities: their views are inflated through ViewPump, so the app font applies.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        // A null base is passed through unwrapped.
        super.attachBaseContext(newBase?.let { ViewPumpContextWrapper.wrap(it) })
    }

    /**
     * Same object as context, typed as Activity.
     */
    fun getActivityContext(): Activity = this

    /** The activity as the context its views and adapters take. */
    val context: Context
        get() = this

    fun showToast(text: Int) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** The action bar gets the back arrow, which closes the screen. */
    fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Up always finishes this activity rather than navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun hideKeyboard() {
        // With nothing focused there is no window token, so the call is skipped.
        val view = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Runs the action for the signed-in user; a signed-out user is sent to sign in instead. */
    fun requireUser(action: (User) -> Unit) {
        val account = AccountHolder.getInstance()
        val user = account.user
        // Both signed-in state and a non-null user are needed; either missing leads to sign-in.
        if (account.isSignedIn() && user != null) action(user) else Navigator.startSignIn(this)
    }
}
