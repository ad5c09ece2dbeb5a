/*
 * Drives the foreground notification of a VPN connection from the callbacks it receives.
 * onStateChanged and start feed setState, which records the connect time and starts
 * ConnectionTracker on Connected and stops it on idle or stopped states. onTrafficUpdate rebuilds
 * the notification text from speeds, total usage and connected time. Every update goes through one
 * lazily built NotificationCompat builder and its big-text style. Each update is posted with
 * startForegroundService, which only acts once a Service has been given.
 */
package com.ralvovio.connect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import com.ralvovio.demo.ConnectionState;
import com.ralvovio.demo.Logger;
import com.ralvovio.demo.StringHelper;
import com.ralvovio.demo.TimeFormatter;

import java.math.BigDecimal;

public abstract class BaseVpnService implements VpnCallback {

    private Context context;

    private String profileName = "";
    private ConnectionState state = ConnectionState.Idle;
    private Service vpnService;

    /**
     * Upload plus download totals in bytes, from the latest traffic report.
     */
    private long totalTraffic;
    /**
     * Epoch seconds at the last switch to Connected.
     */
    private long connectTime;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationCompat.BigTextStyle notificationBigTextStyle;

    protected BaseVpnService(Context context) {
        this.context = context;
    }

    private boolean isConnected() {
        return state == ConnectionState.Connected;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Falls back to an empty name if the label cannot be loaded, so notification text never fails
     * on it.
     */
    private String getAppName() {
        String name = "";
        try {
            name = context.getApplicationContext().getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            name = "";
        }

        return name;
    }

    private String getSavedProfileName() {
        return StringHelper.resolve(ConnectSettings.INSTANCE.getProfilePrefix(), profileName, "");
    }

    /**
     * Bytes become megabytes and are shown with two decimals rounded half up, switching to
     * gigabytes from 1024 MB. For example, 1572864 bytes is 1.5 MB, giving "1.50M", while
     * 2147483648 bytes is 2048 MB, giving "2.00G".
     */
    private String formatTraffic() {
        float mbTraffic = (float) totalTraffic / 1024 / 1024;
        return mbTraffic < 1024 ? new BigDecimal(mbTraffic).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "M" : new BigDecimal((float) mbTraffic / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "G";
    }

    private void setState(ConnectionState state) {
        Logger.log("VC:checkedStateChanged " + state.toString());

        this.state = state;

        // Only the listed states act; any other state is stored and nothing else happens.
        switch (state) {
            case Connected:
                // Failures while starting tracking or posting the notification are printed, not
                // thrown, so the state is still recorded.
                try {
                    connectTime = currentTimeSeconds();
                    ConnectionTracker.INSTANCE.start();
                    refreshNotification();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case Idle:
            case Stopping:
            case Stopped:
                onIdle();
                ConnectionTracker.INSTANCE.stop();
                break;

            default:
                break;
        }
    }

    private void updateTrafficNotification(TrafficStats stats) {
        totalTraffic = stats.getUploadTotal() + stats.getDownloadTotal();

        // The absolute value keeps the duration positive even if the clock moved back. For
        // example, connected at 1000 s and now 1065 s gives 65 s.
        long secondCount = Math.abs(currentTimeSeconds() - connectTime);
        String speedUpload = Formatter.formatFileSize(context, stats.getUploadSpeed()) + "/s";
        String speedDownload = Formatter.formatFileSize(context, stats.getDownloadSpeed()) + "/s";
        String totalUsageWord = formatTraffic();

        String title = context.getString(R.string.notification_vpn_connect_content_traffic, speedUpload, speedDownload, totalUsageWord, TimeFormatter.formatDuration(secondCount));
        // This call also builds the builder and its big-text style on first use, so it must come
        // before notificationBigTextStyle is used below.
        getNotificationBuilder().setContentText(title);

        // The formatted text uses "||" as a separator; the expanded view shows each part on its
        // own line.
        String[] strings = title.split("\\|\\|");
        String traffic = TextUtils.join("\n", strings);
        notificationBigTextStyle.bigText(traffic);
        refreshNotification();
    }

    private void refreshNotification() {
        // The title shows the profile name while connected and an idle title otherwise.
        getNotificationBuilder().setContentTitle(isConnected() ? context.getString(R.string.notification_vpn_connected_title, getSavedProfileName()) : context.getString(R.string.notification_vpn_idle_title));
        if (!isConnected()) {
            notificationBuilder.setContentText(context.getString(R.string.notification_vpn_idle_content, getAppName()));
            notificationBigTextStyle.bigText("");
        }
        startForegroundService(vpnService);
    }

    private void onIdle() {

    }

    /**
     * Built once and reused, so every refresh edits the same notification. From Android O on, a
     * low-importance channel without lights or vibration is created first, because a notification
     * there needs a channel. It is visible on the lock screen and allowed through Do Not Disturb.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        if (notificationBuilder == null) {

            String notificationChannelId;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String notificationChannelName = "Go VPN";
                notificationChannelId = "Go VPN";
                NotificationChannel mChannel = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_LOW);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                mChannel.setVibrationPattern(new long[]{0});
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.canShowBadge();
                mChannel.getGroup();
                mChannel.setBypassDnd(true);
                mNotificationManager.createNotificationChannel(mChannel);
                notificationBuilder = new NotificationCompat.Builder(context, notificationChannelId);
            } else {
                notificationBuilder = new NotificationCompat.Builder(context);
            }
            // No sound and no vibration, so the frequent traffic refreshes stay silent.
            notificationBuilder.setSound((Uri) null);
            notificationBuilder.setVibrate(new long[]{0});
            notificationBuilder.setStyle(null);
            notificationBuilder.setWhen(0L);
            notificationBuilder.setContentIntent(getContentIntent());
            notificationBuilder.setTicker(context.getApplicationContext().getApplicationInfo().name);
            notificationBuilder.setLargeIcon(getLargeIcon());
            notificationBuilder.setSmallIcon(getSmallIcon());
            notificationBuilder.setAutoCancel(false);
            // Created with the builder so both are set together; the traffic and idle updates
            // write to it directly.
            notificationBigTextStyle = new NotificationCompat.BigTextStyle(notificationBuilder);
        }
        return notificationBuilder;
    }


    /**
     * The service and name are stored before the state change, because the Connected branch posts
     * the notification and uses both.
     */
    public void start(Service service, String name) {
        vpnService = service;
        profileName = name;
        setState(ConnectionState.Connected);
    }

    public void stop() {
        onIdle();
    }

    @Override
    public void onStateChanged(ConnectionState state, String profileName, String msg) {
        // The profile name is passed to StringHelper.resolve together with the current value.
        this.profileName = StringHelper.resolve(profileName, this.profileName);
        setState(state);
    }

    /**
     * 实时流量统计
     */
    @Override
    public void onTrafficUpdate(Long timestamp, TrafficStats trafficStats) {
        updateTrafficNotification(trafficStats);
    }


    @Override
    public void startForegroundService(Service vpnService) {
        // Nothing is posted before start has supplied a service. Each call rebuilds the
        // notification and posts it under the same id, which replaces the one shown.
        if (vpnService != null) {
            vpnService.startForeground(10022, getNotificationBuilder().build());
        }
    }
}
