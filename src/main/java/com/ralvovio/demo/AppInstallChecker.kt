package com.ralvovio.demo

import android.content.Context
import android.content.pm.PackageManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

/**
 * What the app knows of this device and of itself: installed apps, the screen, the address on the
 * local network, its version and the language.
 */
object AppInstallChecker {
    private val app get() = AppEnvironment.instance().application

    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun screenWidth(): Int = app.resources.displayMetrics.widthPixels

    /** The device's IPv4 address on its local network, null without one. */
    @JvmStatic
    fun getIpAddress(): String? = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress

    @JvmStatic
    fun versionName(): String? = app.packageManager.getPackageInfo(app.packageName, 0).versionName

    @Suppress("DEPRECATION")
    @JvmStatic
    fun versionCode(): Int = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

    /** The language tag, lower case, e.g. "en-us" or "zh-cn". */
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().toLanguageTag().lowercase(Locale.US)
}
