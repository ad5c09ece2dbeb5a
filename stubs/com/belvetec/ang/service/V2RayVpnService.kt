// Stand-in for the v2ray client core's VPN service: it runs the selected server in name only (no
// tunnel), broadcasts the state codes the app reads, and reports start, state, traffic (its byte
// counters, which stay 0 without a tunnel) and stop to the app's registered callbacks.
package com.belvetec.ang.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.belvetec.ang.Actions
import com.belvetec.ang.util.ServerStore
import com.ralvovio.demo.ServiceCallbackRegistry

class V2RayVpnService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val traffic = object : Runnable {
        override fun run() {
            ServiceCallbackRegistry.callbacks.forEach { it.onTraffic(System.currentTimeMillis(), uplink, downlink) }
            handler.postDelayed(this, 1000)
        }
    }
    private val orders = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.getIntExtra("key", 0) == 4) stopCore()
        }
    }
    private var uplink = 0L
    private var downlink = 0L

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val guid = ServerStore.selected
        val config = guid?.let { ServerStore.get(it) }
        if (config == null) {
            report(32)
            stopSelf()
            return START_NOT_STICKY
        }
        if (!running) {
            running = true
            registerReceiver(orders, IntentFilter(Actions.ACTION_SERVICE))
            report(31)
            ServiceCallbackRegistry.callbacks.forEach {
                it.onStart(this, guid)
                it.onStateChange(true, config.remarks, "")
            }
            handler.postDelayed(traffic, 1000)
        }
        return START_STICKY
    }

    private fun stopCore() {
        if (!running) return
        running = false
        handler.removeCallbacks(traffic)
        unregisterReceiver(orders)
        report(41)
        ServiceCallbackRegistry.callbacks.forEach {
            it.onStateChange(false, "", "")
            it.onStop(this)
        }
        stopSelf()
    }

    private fun report(state: Int) {
        sendBroadcast(Intent(Actions.activityAction()).setPackage(packageName).putExtra("key", state))
    }

    companion object {
        @Volatile
        var running = false
            private set
    }
}
