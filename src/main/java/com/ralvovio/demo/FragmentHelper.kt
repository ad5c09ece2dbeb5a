package com.ralvovio.demo

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentHelper {
    /** While the data is missing, a tap on the view loads it again. */
    @JvmStatic
    fun bindRetry(view: View, data: Any?, retry: () -> Unit) {
        // Clearing the listener once data exists stops a tap from reloading loaded content.
        view.setOnClickListener(if (data == null) View.OnClickListener { retry() } else null)
    }

    /** A paid plan that has expired keeps its user off every line. */
    @JvmStatic
    fun isReady(fragment: Fragment): Boolean = !AccountHolder.getInstance().isVipExpired()

    /** The home that connects asks for the VPN permission, and hears the states on the main thread. */
    @JvmStatic
    fun register(fragment: Fragment) {
        AppFlags.register(fragment.requireActivity(), Handler(Looper.getMainLooper()))
    }

    /** Back on the home, the panel tells the account's plan and traffic again. */
    @JvmStatic
    fun refresh(fragment: Fragment) {
        // With runNow true this runs at once when ready. The empty action means only the refresh
        // matters.
        DataRepository.refreshVip(true) {}
    }

    /** Connected: from Android 13 the notification of the connection needs the user's leave. */
    @JvmStatic
    fun notifyConnected(fragment: Fragment) {
        // A detached fragment has no context, so nothing is asked.
        val context = fragment.context ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 0. Below Android 13 the notification needs no runtime permission.
            fragment.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    /**
     * Activities that are not a LoadingView are left as they are.
     */
    @JvmStatic
    fun hideLoading(activity: FragmentActivity) {
        (activity as? LoadingView)?.hideLoading()
    }
}
