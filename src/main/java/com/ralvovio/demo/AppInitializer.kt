package com.ralvovio.demo

import android.app.Activity
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object AppInitializer {
    /**
     * Records the running version; emits whether it changed since the last start (a new install
     * or an update).
     */
    @JvmStatic
    fun init(activity: Activity): Observable<Boolean> = Observable.fromCallable {
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val version = PackageInfoCompat.getLongVersionCode(info)
        val prefs = activity.getSharedPreferences("app_init", Context.MODE_PRIVATE)
        // -1 stands for no saved version, so a fresh install counts as changed.
        val changed = prefs.getLong("version", -1) != version
        // Saved before emitting: only the first run after an install or update emits true, later
        // runs emit false.
        prefs.edit().putLong("version", version).apply()
        changed
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
