/*
 * Application class that sets up Clash and the proxy layer when the process starts. Clash is
 * initialised in attachBaseContext, before onCreate runs. onCreate then builds a ProxyManager,
 * gives it the launcher activity's name and the notification settings, publishes it through
 * AppFlags, and only after that registers StartListener. The notification settings make a tap
 * bring the launcher activity to the front.
 */
package com.ralvovio.dome

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.dome.vpn.R
import com.ralvovio.demo.AppEnvironment
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.ClassUtils
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.NotificationConfig
import com.ralvovio.demo.ProxyManager
import com.ralvovio.demo.StartListener
import com.ralvovio.demo.clash.Clash
import com.ralvovio.demo.tv.BaseApplication

class MergeApplication : BaseApplication() {

    /**
     * Stays null until onCreate calls initProxy.
     */
    var proxyManager: ProxyManager? = null

    var notificationConfig: NotificationConfig = object : NotificationConfig {
        override fun contentIntent(): PendingIntent {
            // From Android 12 (API 31) a PendingIntent must declare its mutability, so
            // FLAG_MUTABLE is passed there; older versions take no flags.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this@MergeApplication,
                    0,
                    Intent(
                        this@MergeApplication,
                        Navigator.launcherActivity()
                    ).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                    PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    this@MergeApplication,
                    0,
                    Intent(
                        this@MergeApplication,
                        Navigator.launcherActivity()
                    ).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                    0
                )
            }
        }

        override fun iconColor(): Int {
            // The colour is read through AppEnvironment's application resources, not through this
            // object's own context.
            return AppEnvironment.instance().application.resources.getColor(R.color.colorPrimary)
        }

        override fun smallIconRes(): Int {
            return R.drawable.ic_logo_notification
        }

        // Uses the same drawable as the small icon.
        override fun largeIconRes(): Int {
            return R.drawable.ic_logo_notification
        }
    }

    /**
     * ProxyManager is created, initialised and given the notification config before being handed
     * to AppFlags, so it is never passed on unconfigured.
     */
    fun initProxy() {
        proxyManager = ProxyManager()
        proxyManager!!.init(this, ClassUtils.nameOf(Navigator.launcherActivity()))
        proxyManager!!.setNotificationConfig(notificationConfig)
        AppFlags.setProxyManager(proxyManager)
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // Called after super so the base context is attached, and before onCreate, so Clash is
        // ready before initProxy.
        Clash.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        initProxy()
        AppEnvironment.instance().register(StartListener)
    }
}
