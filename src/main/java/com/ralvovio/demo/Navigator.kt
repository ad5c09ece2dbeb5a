package com.ralvovio.demo

import android.app.Activity
import android.content.Intent

object Navigator {

    /** The launcher activity the manifest declares. */
    @JvmStatic
    fun launcherActivity(): Class<out Activity> {
        val app = AppEnvironment.instance().application
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        return Class.forName(name).asSubclass(Activity::class.java)
    }
}
