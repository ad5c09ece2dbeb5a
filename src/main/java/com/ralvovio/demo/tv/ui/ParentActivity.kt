/*
 * Base activity that wraps its context through LocaleContextHelper, sets a window background, and
 * applies optional immersive and light status bar styling in onCreate. It also lazily owns one
 * LoadingDialogHelper that handles every loading, message and failure call. onCreate applies the
 * styling at once but posts onDecorReady to the decor view. A subclass that calls setContentView
 * after super.onCreate therefore has its layout in place when onDecorReady runs. Subclasses change
 * behaviour by overriding open hooks such as isImmersiveEnabled and shouldApplyStatusBarStyle.
 */
package com.ralvovio.demo.tv.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.ralvovio.common.widget.BaseActivity
import com.ralvovio.demo.AnimRes
import com.ralvovio.demo.Logger
import com.ralvovio.demo.ColorRes
import com.ralvovio.demo.DeviceUtils
import com.ralvovio.demo.ImmersiveHelper
import com.ralvovio.demo.LoadingDialogHelper
import com.ralvovio.demo.LoadingView
import com.ralvovio.demo.LocaleContextHelper

@SuppressLint("Registered")
open class ParentActivity : BaseActivity(), LoadingView {

    companion object {
        /**
         * Shared by all instances; 0 means not yet loaded, so the colour resource is read once and
         * then reused.
         */
        private var statusBarLightColor: Int = 0
    }

    /**
     * Hook called from the decor view's posted callback in onCreate; it is skipped if the activity
     * is finishing or, on API 17 and up, destroyed.
     */
    open fun onDecorReady(savedInstanceState: Bundle?) {}
    private var progressHelper: LoadingDialogHelper? = null

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    /**
     * Use this if you ever need to override how immersive mode behaves for certain activities.
     */
    open fun isImmersiveEnabled(): Boolean {
        return false
    }

    /**
     * Whether the light status bar style is applied; off by default.
     */
    open fun shouldApplyStatusBarStyle(): Boolean {
        return false
    }

    open fun setupStatusBar() {
        if (shouldApplyStatusBarStyle()) {
            if (isMarshmallowOrAbove()) {
                Logger.i("启用StatusBar Light主题")
                val decor = window.decorView
                // The OR keeps the flags already set on the decor view and only adds the light
                // status bar flag.
                decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Older versions only get the light status bar color
                setStatusBarColor(getStatusBarLightColor())
            }
        }
    }

    open fun setupImmersive() {
        if (isImmersiveEnabled() && isLollipopOrAbove()) {
            ImmersiveHelper.of(this)
                .enable()
        }
    }

    open fun getStatusBarLightColor(): Int {
        if (statusBarLightColor == 0) {
            statusBarLightColor = resources.getColor(ColorRes.colorStatusBarLight)
        }
        return statusBarLightColor
    }

    fun showProgress() {
        getProgressHelper().show()
    }

    open fun isLollipopOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    open fun isMarshmallowOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    open fun setStatusBarColor(color: Int) {
        // Below Lollipop the call does nothing, so the pre-Marshmallow fallback in setupStatusBar
        // only colours the bar on API 21 and 22.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    fun hideProgress() {
        getProgressHelper().hide()
    }

    fun showMessage(msg: String) {
        getProgressHelper().showMessage(msg)
    }

    fun showFailure(msg: String) = showMessage(msg)

    fun startActivityNoSlide(intent: Intent) {
        super.startActivity(intent)
        // Must come right after startActivity so the same animation is used for both the entering
        // and the leaving screen.
        overridePendingTransition(AnimRes.anim_no_slide, AnimRes.anim_no_slide)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(LocaleContextHelper.wrap(base))
    }

    /**
     * Returns an instance of our progress helper, which can be used to show/hide a loading view.
     */
    fun getProgressHelper(): LoadingDialogHelper {
        // Created on first use and reused afterwards, so show, hide and message calls all act on
        // the same helper.
        if (progressHelper == null) {
            progressHelper = LoadingDialogHelper(this)
        }
        return progressHelper!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var activity = this
        window.decorView.apply {
            setBackgroundResource(ColorRes.colorWindowBackground)
            post {
                // isDestroyed exists only from API 17, so older devices check only isFinishing.
                if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        onDecorReady(savedInstanceState)
                    }
                } else {
                    if (!activity.isFinishing) {
                        onDecorReady(savedInstanceState)
                    }
                }
            }
        }
        setupImmersive()
        setupStatusBar()
    }

    override fun onFailure(msg: String?) {
        showProgress()
        msg?.let {
            showFailure(msg)
        }
    }
}
