/*
 * Drives the sign-in, sign-up and password-reset screens under Robolectric against the PanelServer
 * that PanelTestBase starts for each test. Each test types into EditTexts, clicks buttons, then
 * idles the main looper until a screen, dialog text or toast appears. Panel errors are read from
 * the latest dialog's visible texts. Successful flows are checked through the next started
 * activity's intent, whether the screen is finishing, the mails the panel records and the
 * AccountHolder singleton.
 */
package com.ralvovio.demo.ui

import android.app.Activity
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.R
import com.ralvovio.demo.tv.ui.SplashActivity
import com.ralvovio.presentation.vm.PanelTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInScreensTest : PanelTestBase() {

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** The text the loading dialog shows in place of its spinner. */
    private fun shownMessage(): String? {
        var message: String? = null
        idleUntil {
            // Polls the latest dialog's content view each frame and takes its first non-empty
            // visible text, so a dialog not yet shown or an empty label keeps the loop going.
            message = (ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.content) as? android.view.ViewGroup)
                ?.let { shown(it) }?.firstOrNull { it.isNotEmpty() }
            // If no text shows within idleUntil's ten seconds, the loop ends and null is returned,
            // which then fails the caller's assertEquals.
            message != null
        }
        return message
    }

    @Test
    fun thePhoneLauncherAsksForSignInAndASignedInAccountGoesStraightToMain() {
        val splash = open(SplashActivity::class.java).get()
        // With no account signed in, the splash starts the sign-in screen.
        assertEquals(SignInActivity::class.java.name, nextScreen(splash).component!!.className)
        signIn()
        // After signIn from the base class succeeds, a fresh splash instance leads to
        // MainNewActivity instead.
        val again = open(SplashActivity::class.java).get()
        assertEquals(MainNewActivity::class.java.name, nextScreen(again).component!!.className)
    }

    @Test
    fun aWrongPasswordShowsThePanelsMessageAndTheRightOneOpensMain() {
        val activity = open(SignInActivity::class.java).get()
        type(activity, R.id.emailInput, "demo@mail.example")
        type(activity, R.id.passwordInput, "wrong")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("The e-mail or password is wrong", shownMessage())

        val password = activity.findViewById<EditText>(R.id.passwordInput)
        activity.findViewById<View>(R.id.btnPasswordDisplay).performClick()
        // Masking keeps only the variation bits of inputType, so the class bits do not affect the
        // comparison; the first click shows the password and the second hides it again.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType and InputType.TYPE_MASK_VARIATION)
        activity.findViewById<View>(R.id.btnPasswordDisplay).performClick()
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType and InputType.TYPE_MASK_VARIATION)

        type(activity, R.id.passwordInput, "demo1234")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(MainNewActivity::class.java.name, nextScreen(activity).component!!.className)
        // Once main is started, the sign-in screen is finishing as well.
        assertTrue(activity.isFinishing)

        // the next sign-in screen has the account filled in
        val next = open(SignInActivity::class.java).get()
        assertEquals("demo@mail.example", next.findViewById<EditText>(R.id.emailInput).text.toString())
        assertEquals("demo1234", next.findViewById<EditText>(R.id.passwordInput).text.toString())
    }

    @Test
    fun signUpFromTheMenuMakesTheAccountAndReturnsSignedIn() {
        val signIn = open(SignInActivity::class.java).get()
        // The sign-up menu item starts SignUpActivity for a result, and the request's intent is
        // reused both to open that screen and to deliver its result.
        shadowOf(signIn).clickMenuItem(R.id.actionSignUp)
        val request = shadowOf(signIn).nextStartedActivityForResult
        assertEquals(SignUpActivity::class.java.name, request.intent.component!!.className)

        val signUp = open(SignUpActivity::class.java, request.intent).get()
        type(signUp, R.id.emailInput, "fresh@mail.example")
        signUp.findViewById<View>(R.id.btnSendCode).performClick()
        // Sending the code makes the panel record a mail starting with code: and the address; the
        // code is whatever follows the last colon of the newest mail.
        idleUntil { panel.mails().any { it.startsWith("code:fresh@mail.example") } }
        val code = panel.mails().last().substringAfterLast(":")
        type(signUp, R.id.passwordInput, "fresh1234")
        // A typed code that differs from the mailed one is refused with the panel's message before
        // the real code is tried.
        type(signUp, R.id.codeInput, "000000")
        signUp.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("The e-mail code is wrong", shownMessage())

        type(signUp, R.id.codeInput, code)
        signUp.findViewById<View>(R.id.btnSubmit).performClick()
        // A correct code finishes sign-up with RESULT_OK and leaves the new address in
        // AccountHolder.
        idleUntil { signUp.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).resultCode)
        assertEquals("fresh@mail.example", AccountHolder.getInstance().getEmail())

        // The result reaches sign-in through receiveResult with the same intent that started
        // sign-up, and RESULT_OK makes sign-in move on to main.
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(MainNewActivity::class.java.name, nextScreen(signIn).component!!.className)
    }

    @Test
    fun forgetRequestsTheResetMail() {
        val activity = open(ForgetActivity::class.java).get()
        // Reset with an empty e-mail field gets the panel's not-registered message.
        activity.findViewById<View>(R.id.btnReset).performClick()
        assertEquals("This e-mail is not registered", shownMessage())
        type(activity, R.id.etEmail, "demo@mail.example")
        activity.findViewById<View>(R.id.btnReset).performClick()
        // A registered address finishes the screen with a toast, and the panel's newest recorded
        // mail is the reset mail for that address.
        idleUntil { activity.isFinishing }
        assertEquals("We sent you a mail to reset the password", ShadowToast.getTextOfLatestToast())
        assertEquals("reset:demo@mail.example", panel.mails().last())
    }
}
