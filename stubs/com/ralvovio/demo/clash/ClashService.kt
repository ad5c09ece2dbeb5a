// Stand-in for the clash core's VPN service: it runs Clash's line in name only (no tunnel) and
// reports start, state, traffic (its byte counters, which stay 0 without a tunnel) and stop to
// Clash's callback.
package com.ralvovio.demo.clash

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.ralvovio.connect.TrafficStats
import com.ralvovio.demo.ConnectionState

class ClashService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val traffic = object : Runnable {
        override fun run() {
            Clash.callback?.onTrafficChanged(System.currentTimeMillis(), TrafficStats())
            handler.postDelayed(this, 1000)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val line = Clash.line
        if (line == null) {
            Clash.callback?.onStateChanged(ConnectionState.Stopped, "", "")
            stopSelf()
            return START_NOT_STICKY
        }
        if (running !== this) {
            running = this
            Clash.callback?.onServiceStarted(this, line.name)
            Clash.callback?.onStateChanged(ConnectionState.Connected, line.name, "")
            handler.postDelayed(traffic, 1000)
        }
        return START_STICKY
    }

    fun stopCore() {
        if (running !== this) return
        running = null
        handler.removeCallbacks(traffic)
        Clash.callback?.onServiceStopped(this)
        stopSelf()
    }

    companion object {
        @Volatile
        var running: ClashService? = null
            private set
    }
}
