/*
 * Adapts service callbacks onto a ConnectCallback. Start and stop are passed through, the running
 * flag becomes Connected or Stopped, and each traffic report is forwarded as a TrafficStats whose
 * totals build up in this listener's own fields.
 */
package com.ralvovio.connect.v2

import android.app.Service
import com.ralvovio.connect.ConnectCallback
import com.ralvovio.connect.TrafficStats
import com.ralvovio.demo.ConnectionState
import com.ralvovio.demo.StringHelper
import com.ralvovio.demo.ServiceCallback

class ServiceStatusListener constructor(private val listener : ConnectCallback) : ServiceCallback() {
    /**
     * Sums every up and down value received; they are never reset here, so the totals cover the
     * whole lifetime of this listener.
     */
    private var uplinkCache = 0L
    private var downlinkCache = 0L

    override fun onStart(service: Service?, guid: String?) {
        super.onStart(service, guid)
        listener.onServiceStarted(service, StringHelper.resolve(guid, guid))
    }

    override fun onStateChange(running: Boolean, name: String?, testResult: String?) {
        if (running)
            listener.onStateChanged(ConnectionState.Connected, name ,"")
        else
            listener.onStateChanged(ConnectionState.Stopped, name ,"")
    }

    /**
     * up and down are passed on as speeds and added into the totals; for example, reports of (100,
     * 200) and then (50, 0) give totals of 150 up and 200 down.
     */
    override fun onTraffic(guid: Long?, up: Long, down: Long) {
        val stats = TrafficStats()
        uplinkCache  += up
        downlinkCache += down
        stats.setUploadSpeed(up)
        stats.setDownloadSpeed(down)
        stats.setUploadTotal(uplinkCache)
        stats.setDownloadTotal(downlinkCache)

        listener.onTrafficChanged(guid, stats)
    }

    override fun onStop(service: Service?) {
        listener.onServiceStopped(service)
    }

}
