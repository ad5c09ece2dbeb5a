package com.ralvovio.demo

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralvovio.demo.tv.ui.MainActivity
import com.ralvovio.demo.tv.ui.SignInActivity

object Navigator {

    /** The home screen; without slide it opens with no transition. */
    @JvmStatic
    fun startMain(activity: Activity, slide: Boolean) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        if (!slide) activity.overridePendingTransition(0, 0)
    }

    @JvmStatic
    fun startSignIn(context: Context) {
        context.startActivity(Intent(context, SignInActivity::class.java))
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
        val name = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        return Class.forName(name).asSubclass(Activity::class.java)
    }
}
