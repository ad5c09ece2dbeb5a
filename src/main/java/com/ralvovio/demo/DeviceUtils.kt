/*
 * Finds the current process's name and whether it is the main process, whose name equals the
 * package name.
 */
package com.ralvovio.demo

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object DeviceUtils {

    @JvmStatic
    fun getProcessName(context: Context): String {
        // From Android 9 the name comes directly; on older versions, or if that call returns null,
        // running processes are scanned for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()?.let { return it }
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // With no matching process the package name is returned.
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: context.packageName
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean = getProcessName(context) == context.packageName

    @JvmStatic
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT
}
