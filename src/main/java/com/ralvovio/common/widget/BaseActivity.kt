package com.ralvovio.common.widget

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The app's activities: their views are inflated through ViewPump, so the app font applies.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { ViewPumpContextWrapper.wrap(it) })
    }

    fun getActivityContext(): Activity = this

    /** The screens look up views their layout holds. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById(id)!!
}
