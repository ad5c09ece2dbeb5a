/*
 * Holds what every connection core shares: the context and state listener from attach, the chosen
 * line, the route mode and the connection state. Subclasses load lines, ping, prepare, connect and
 * disconnect. They report through updateState or through the ConnectCallback from createCallback,
 * which also forwards service start, traffic and stop to the VPN service. attach must run before
 * the DNS, port and rule getters, because those read resources through the context.
 */
package com.ralvovio.connect;

import android.app.Service;
import android.content.Context;
import com.ralvovio.demo.ConnectionState;
import com.ralvovio.demo.RouteMode;
import com.ralvovio.demo.SubscriptionItem;
import java.util.List;
import rx.Observable;

/**
 * A core that turns subscriptions into lines, measures them and connects through them.
 */
public abstract class BaseConnectProvider {

    /** Hears each state change of the provider's connection. */
    public interface StateListener {
        void onStateChanged(ConnectionState state, String msg);
    }

    private Context context;
    private StateListener listener;
    private Line currentLine;
    private RouteMode routeMode = RouteMode.BYPASS_LAN_CHN;
    /**
     * Starts as Idle and is written only by updateState.
     */
    private ConnectionState state = ConnectionState.Idle;

    /** Gives the provider the app's context and the listener of its states. */
    public void attach(Context context, StateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public ConnectionState getState() {
        return state;
    }

    protected void updateState(ConnectionState state, String msg) {
        this.state = state;
        // The state is stored before the listener runs, so a listener that calls getState sees the
        // new value. With no listener the change is only stored.
        if (listener != null) listener.onStateChanged(state, msg);
    }

    public Line getCurrentLine() {
        return currentLine;
    }

    public void setCurrentLine(Line line) {
        currentLine = line;
    }

    public RouteMode getRouteMode() {
        return routeMode;
    }

    public void setRouteMode(RouteMode mode) {
        routeMode = mode;
    }

    public String getRemoteDns() {
        return context.getString(R.string.remote_dns);
    }

    public String getDomesticDns() {
        return context.getString(R.string.domestic_dns);
    }

    public int getSocksPort() {
        return context.getResources().getInteger(R.integer.socks_port);
    }

    /** One rule a line; only the bypass mode has rules. */
    public String getBypassRules() {
        // Any other route mode gets an empty string, not null.
        return routeMode == RouteMode.BYPASS_LAN_CHN ? context.getString(R.string.bypass_rules) : "";
    }

    /** Passes the core's service reports on to the VPN notification and the provider's state. */
    public ConnectCallback createCallback(Context context, ServiceProvider provider) {
        return new ConnectCallback() {
            @Override
            public void onServiceStarted(Service service, String name) {
                // Uses the VPN service that the ServiceProvider returns when the callback fires,
                // not one captured when the callback was built.
                provider.getVpnService().start(service, name);
            }

            @Override
            public void onStateChanged(ConnectionState state, String name, String msg) {
                updateState(state, name);
            }

            @Override
            public void onTrafficChanged(Long timestamp, TrafficStats stats) {
                provider.getVpnService().onTrafficUpdate(timestamp, stats);
            }

            @Override
            public void onServiceStopped(Service service) {
                // A null service skips stopForeground, but the Stopped state is still reported.
                if (service != null) service.stopForeground(true);
                updateState(ConnectionState.Stopped, "");
            }
        };
    }

    public abstract Observable<List<Line>> loadLines(List<SubscriptionItem> subs);

    public abstract void connect();

    public abstract void disconnect();

    public abstract Observable<Long> ping(Line line);

    public abstract Observable<Boolean> prepare();

    /**
     * Does nothing here. Subclasses may override it and onDestroy.
     */
    public void initialize(Context context, Object... obj) {
    }

    public void onDestroy() {
    }
}
