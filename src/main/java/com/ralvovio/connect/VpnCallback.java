package com.ralvovio.connect;

import android.app.PendingIntent;
import android.app.Service;
import android.graphics.Bitmap;
import com.ralvovio.demo.ConnectionState;

/**
 * What the VPN's foreground notification is told, and what it shows.
 */
public interface VpnCallback {
    void onStateChanged(ConnectionState state, String profileName, String msg);

    void onTrafficUpdate(Long timestamp, TrafficStats stats);

    void startForegroundService(Service service);

    PendingIntent getContentIntent();

    Bitmap getLargeIcon();

    /**
     * A drawable resource id, while the large icon is a ready Bitmap.
     */
    int getSmallIcon();
}
