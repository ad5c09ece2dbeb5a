/*
 * Lets a core report service start and stop, state changes and traffic.
 * BaseConnectProvider.createCallback builds one that forwards these reports.
 */
package com.ralvovio.connect;

import android.app.Service;
import com.ralvovio.demo.ConnectionState;

/**
 * What a core reports about its service.
 */
public interface ConnectCallback {
    void onServiceStarted(Service service, String name);

    void onStateChanged(ConnectionState state, String name, String msg);

    void onTrafficChanged(Long timestamp, TrafficStats stats);

    void onServiceStopped(Service service);
}
