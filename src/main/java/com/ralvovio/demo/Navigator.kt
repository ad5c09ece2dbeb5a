package com.ralvovio.demo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import com.ralvovio.demo.ui.MainNewActivity
import com.ralvovio.demo.ui.SignUpActivity
import com.ralvovio.demo.tv.ui.MainActivity as TvMainActivity
import com.ralvovio.demo.tv.ui.SignInActivity as TvSignInActivity
import com.ralvovio.demo.ui.SignInActivity

object Navigator {

    /** A television shows the TV screens, other devices the phone screens. */
    private fun isTelevision(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION

    /** The home screen; without slide it opens with no transition. */
    @JvmStatic
    fun startMain(activity: Activity, slide: Boolean) {
        // The UI mode type, not the screen size, picks the TV screens.
        val home = if (isTelevision(activity)) TvMainActivity::class.java else MainNewActivity::class.java
        activity.startActivity(Intent(activity, home))
        // This must follow startActivity to replace that launch's transition; 0 and 0 mean none.
        if (!slide) activity.overridePendingTransition(0, 0)
    }

    @JvmStatic
    fun startSignIn(context: Context) {
        val signIn = if (isTelevision(context)) TvSignInActivity::class.java else SignInActivity::class.java
        context.startActivity(Intent(context, signIn))
    }

    /** Sign-up; with a request code it answers the activity that opened it. */
    @JvmStatic
    fun startSignUp(activity: Activity, requestCode: Int = -1) {
        // The default -1 means no result comes back to the caller.
        activity.startActivityForResult(Intent(activity, SignUpActivity::class.java), requestCode)
    }

    /** The screen, with the extras ExtraFactory made. */
    @JvmStatic
    fun start(context: Context, cls: Class<out Activity>, vararg extras: Bundle) {
        // Later bundles overwrite earlier ones that share a key.
        context.startActivity(Intent(context, cls).apply { extras.forEach { putExtras(it) } })
    }

    /** The account's page at the panel, in the browser. */
    @JvmStatic
    fun launch(context: Context) {
        // Needs an app that handles the link; without one, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.baseUrl() + "user")))
    }

    @JvmStatic
    fun startActivity(activity: Activity, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls))
    }

    /** The launcher activity the manifest declares. */
    @JvmStatic
    fun launcherActivity(): Class<out Activity> {
        val app = AppEnvironment.instance().application
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no launcher activity is found, and takes the first when there are
        // several.
        val name = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        // Throws if the class is not an Activity.
        return Class.forName(name).asSubclass(Activity::class.java)
    }
}
