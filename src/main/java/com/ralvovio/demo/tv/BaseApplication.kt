/*
 * Sets up process-wide services when the app process starts. WebView directory separation runs
 * first. Environment, config and analytics follow, before super.onCreate. Ads, default fonts and
 * night mode are set only in the main process. Firebase and Crashlytics come last, in every
 * process.
 */
package com.ralvovio.demo.tv

import android.app.Application
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralvovio.demo.AppEnvironment
import com.ralvovio.demo.AttrResources
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.AnalyticsHelper
import com.ralvovio.demo.ConfigLoader
import com.ralvovio.demo.AppSession
import com.ralvovio.demo.DeviceUtils
import com.ralvovio.demo.utils.adv.AdsHelper
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

open class BaseApplication : Application() {

    override fun onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val process: String = DeviceUtils.getProcessName(this)
            // Only the process named after the package gets the suffix, and Android needs it set
            // before any WebView is created in that process.
            if (process == packageName) {
                try {
                    //解决存在多进程使用WebView时 crash
                    WebView.setDataDirectorySuffix(process)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        //初始化配置
        AppEnvironment.init(this)
        // These run before the main-process check, so they start in every process.
        ConfigLoader.init(this)
        Analytics.start(this)
        AnalyticsHelper.instance?.attach(this)
        super.onCreate()
        if (DeviceUtils.isMainProcess(this)) {
            AdsHelper.initialize(this)
            // Inflated views get the bundled Comfortaa font unless the attribute
            // AttrResources.fontPath sets another path.
            ViewPump.init(
                ViewPump.builder()
                    .addInterceptor(
                        CalligraphyInterceptor(
                            CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Comfortaa-Bold-Simple.ttf")
                                .setFontAttrId(AttrResources.fontPath)
                                .build()
                        )
                    )
                    .build()
            )
            AppCompatDelegate.setDefaultNightMode(AppSession.getInstance().currentNightMode())
        }
        // Crashlytics collection is switched on explicitly after Firebase initializes.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }
}
