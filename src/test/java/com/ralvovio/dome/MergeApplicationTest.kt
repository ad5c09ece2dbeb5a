/*
 * Checks under Robolectric that the application object, before any screen exists, has put its
 * proxy manager into AppFlags and shares one notification config whose content intent belongs to
 * the app's own package. It also checks that the app forces light night mode and registers
 * Calligraphy with ViewPump. It then builds the launcher activity named by the proxy manager and
 * checks that StartListener reports it as the current activity.
 */
package com.ralvovio.dome

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.StartListener
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MergeApplicationTest {

    @Test
    fun startUpSetsUpTheAppBeforeAnyScreen() {
        val app = RuntimeEnvironment.getApplication() as MergeApplication

        val proxyManager = AppFlags.proxyManager!!
        assertSame(app.proxyManager, proxyManager)
        assertSame(app.notificationConfig, proxyManager.notificationConfig)
        assertEquals(app.packageName, app.notificationConfig.contentIntent().creatorPackage)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(ViewPump.get().interceptors.any { it is CalligraphyInterceptor })

        val launcher = Class.forName(proxyManager.launcherName!!).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher).setup().get()
        assertSame(activity, StartListener.currentActivity)
    }
}
