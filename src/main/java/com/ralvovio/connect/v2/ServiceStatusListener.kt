package com.ralvovio.connect.v2

import android.app.Service
import com.ralvovio.connect.ConnectCallback
import com.ralvovio.connect.ConnectState
import com.ralvovio.connect.TrafficInfo
import com.ralvovio.demo.NotificationHelper
import com.ralvovio.demo.ServiceCallback

/**
 * Adapts service callbacks to ConnectCallback and keeps running traffic totals.
 */
class ServiceStatusListener constructor(private val listener : ConnectCallback) : ServiceCallback() {
    private var uplinkCache = 0L
    private var downlinkCache = 0L

    override fun onStart(service: Service?, guid: String?) {
        super.onStart(service, guid)
        listener.onServiceStarted(service, NotificationHelper.build(guid, guid))
    }

    override fun onStateChange(running: Boolean, name: String?, testResult: String?) {
        if (running)
            listener.onStateChanged(ConnectState.Connected, name ,"")
        else
            listener.onStateChanged(ConnectState.Stopped, name ,"")
    }

    /**
     * Totals accumulate for the life of this listener, e.g. up 10 then 5 reports totals 10 and 15.
     */
    override fun onTraffic(guid: Long?, up: Long, down: Long) {
        val stats = TrafficInfo()
        uplinkCache  += up
        downlinkCache += down
        stats.setUplink(up)
        stats.setDownlink(down)
        stats.setTotalUplink(uplinkCache)
        stats.setTotalDownlink(downlinkCache)

        listener.onTrafficChanged(guid, stats)
    }

    override fun onStop(service: Service?) {
        listener.onServiceStopped(service)
    }

}
