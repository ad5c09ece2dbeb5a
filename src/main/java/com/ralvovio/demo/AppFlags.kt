package com.ralvovio.demo

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.Manifest
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Handler
import com.alibaba.fastjson.JSON
import com.hwangjr.rxbus.RxBus
import com.ralvovio.connect.BaseConnectProvider
import com.ralvovio.connect.ConnectionTracker
import com.ralvovio.connect.Line
import rx.Observable

/**
 * The facade the screens use for the lines, the connection and its settings.
 */
object AppFlags {
    const val VPN_STATE_CHANGED = "vpn_state_changed"
    /**
     * Request code for the VPN permission dialog; onActivityResult acts only on results carrying
     * it.
     */
    private const val REQUEST_VPN = 0x56

    var proxyManager: ProxyManager? = null
        private set

    private var lines: List<Line>? = null

    /**
     * Looked up on each access, so AppEnvironment.init must have run before any setting is read or
     * written.
     */
    private val prefs: SharedPreferences
        get() = AppEnvironment.instance().application.getSharedPreferences("connect_settings", Context.MODE_PRIVATE)

    /** Hands over the proxy manager; each state change of its providers is posted on RxBus. */
    @JvmStatic
    fun setProxyManager(manager: ProxyManager?) {
        proxyManager = manager
        // The provider of the previous manager is forgotten, so stopVpn and isConnected see no
        // connection until the next connect.
        connectedProvider = null
        // Only the manager handed over here gets this listener; handing over another one replaces
        // it.
        manager?.stateListener = BaseConnectProvider.StateListener { state, msg ->
            RxBus.get().post(VPN_STATE_CHANGED, state)
            // A line change reconnects only once the old connection reports Stopped; lineChangedOn
            // is cleared before reconnecting so a later Stopped starts nothing.
            if (state == ConnectionState.Stopped) lineChangedOn?.let { activity ->
                lineChangedOn = null
                observeConnectState(activity).subscribe({}, { it.printStackTrace() })
            }
            // The listener is called through the handler; with no handler registered the call is
            // dropped, while RxBus still gets the state.
            listener?.let { l -> handler?.post { l.onStateChanged(state, msg) } }
        }
    }

    /** Paying users see no ads. */
    @JvmStatic
    fun isRestricted(): Boolean = AccountHolder.getInstance().isVip()

    /**
     * Loads each subscription through the provider of its type, in turn, into one list that is
     * kept as the cached lines. A subscription no provider takes adds nothing.
     */
    @JvmStatic
    fun combine(vararg subs: SubscriptionItem?): Observable<MutableList<Line>> =
        Observable.from(subs.filterNotNull())
            .concatMap { sub ->
                proxyManager?.providerFor(sub.type)?.loadLines(mutableListOf(sub)) ?: Observable.just(emptyList())
            }
            .collect({ mutableListOf<Line>() }) { all, part -> all.addAll(part) }
            .doOnNext { lines = it }

    @JvmStatic
    fun cachedLines(): List<Line>? = lines

    /** The line the user chose, kept across starts. */
    @JvmStatic
    var selectedLine: Line?
        get() = prefs.getString(KEY_LINE, null)?.let { JSON.parseObject(it, Line::class.java) }
        set(line) = prefs.edit().putString(KEY_LINE, line?.let { JSON.toJSONString(it) }).apply()

    /**
     * Parses the saved JSON again on every call, like selectedLine.
     */
    @JvmStatic
    fun currentLine(): Line? = selectedLine

    @JvmStatic
    fun hasLine(): Boolean = selectedLine != null

    /** The activity to reconnect on, once the connection of the line chosen before has stopped. */
    private var lineChangedOn: Activity? = null

    /** Another line was chosen while connected: the connection moves over to it. */
    @JvmStatic
    fun notifyLineChanged(activity: Activity) {
        // Set before stopVpn so the Stopped it causes finds it. With no connected provider nothing
        // is stopped, and the activity stays held until a later Stopped.
        lineChangedOn = activity
        stopVpn()
    }

    /** Ready to connect: the providers are there and a line that one of them takes is chosen. */
    @JvmStatic
    fun isReady(): Boolean = selectedLine?.let { proxyManager?.providerFor(it.type) } != null

    /**
     * Connects through the chosen line: asks for the VPN permission when the system wants it
     * (IllegalAccessException until it is given), then lets the line's provider prepare and
     * connect. Emits once the connection is under way; Connected follows on RxBus.
     */
    @JvmStatic
    fun observeConnectState(context: Context): Observable<Boolean> {
        // Every failure comes as an error of the Observable, never as a throw.
        val line = selectedLine ?: return Observable.error(IllegalStateException("No line chosen"))
        val provider = proxyManager?.providerFor(line.type)
            ?: return Observable.error(IllegalStateException("No core takes this line"))
        // prepare returns null once the permission is held, else the intent of the system dialog.
        // With neither an Activity context nor a host, no dialog opens but the error still comes.
        VpnService.prepare(context)?.let { intent ->
            ((context as? Activity) ?: host)?.startActivityForResult(intent, REQUEST_VPN)
            return Observable.error(IllegalAccessException("The VPN permission is needed"))
        }
        // The line and route mode reach the provider before prepare.
        provider.setCurrentLine(line)
        provider.setRouteMode(routingMode())
        return provider.prepare().doOnNext {
            // The connection now runs on the current settings, so the changed flag clears.
            // connectedProvider is set before connect so stopVpn can reach it at once.
            setConfigChanged(false)
            connectedProvider = provider
            provider.connect()
        }
    }

    /** The answer to the VPN permission request: once given, the connection goes on. */
    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        // Any other result, a refusal included, ends the attempt with nothing shown.
        if (requestCode == REQUEST_VPN && resultCode == Activity.RESULT_OK) {
            observeConnectState(activity).subscribe({}, { it.printStackTrace() })
        }
    }

    /** The provider that connected last; a line of the other core chosen since does not change it. */
    private var connectedProvider: BaseConnectProvider? = null

    /** The home screen that asks for the VPN permission, and the handler state changes reach it on. */
    private var host: Activity? = null
    private var handler: Handler? = null
    private var listener: BaseConnectProvider.StateListener? = null

    @JvmStatic
    fun register(activity: Activity, handler: Handler) {
        host = activity
        this.handler = handler
    }

    @JvmStatic
    fun unregister() {
        // The listener stays set; state changes reach it again once a handler is registered.
        host = null
        handler = null
    }

    /** Hears each state change besides RxBus, on the registered handler. */
    @JvmStatic
    fun setListener(listener: BaseConnectProvider.StateListener?) {
        this.listener = listener
    }

    /** Signed out: the connection ends and the chosen line is forgotten. */
    @JvmStatic
    fun reset() {
        stopVpn()
        // stopVpn only asks the provider to disconnect; the line is forgotten at once, without
        // waiting for Stopped.
        selectedLine = null
    }

    /** Drops the cached lines. */
    @JvmStatic
    fun clear() {
        lines = null
    }

    /** While connected the host and Config of this run stay, so the splash only waits. */
    @JvmStatic
    fun shouldSkipHostLoading(): Boolean = isConnected()

    @JvmStatic
    fun stopVpn() {
        // Does nothing when no provider has connected since the proxy manager was handed over.
        connectedProvider?.disconnect()
    }

    @JvmStatic
    fun isConnected(): Boolean = connectedProvider?.state == ConnectionState.Connected

    /** Milliseconds since the connection came up, 0 when there is none. */
    @JvmStatic
    fun getConnectedTime(): Long = ConnectionTracker.connectedTime()

    /** A setting changed since the connection came up, so reconnecting would apply it. */
    @JvmStatic
    fun hasConfigChanged(): Boolean = prefs.getBoolean(KEY_CHANGED, false)

    @JvmStatic
    fun setConfigChanged(changed: Boolean) = prefs.edit().putBoolean(KEY_CHANGED, changed).apply()

    /**
     * Every setting write also marks the configuration changed, in the same edit, so
     * hasConfigChanged stays true until the next connect.
     */
    private fun saveSetting(edit: SharedPreferences.Editor.() -> Unit) {
        prefs.edit().apply(edit).putBoolean(KEY_CHANGED, true).apply()
    }

    /**
     * Stored by ordinal: reordering or removing RouteMode constants changes what saved choices
     * mean, and a saved ordinal past the end throws.
     */
    @JvmStatic
    fun routingMode(): RouteMode = RouteMode.values()[prefs.getInt(KEY_ROUTE, RouteMode.BYPASS_LAN_CHN.ordinal)]

    @JvmStatic
    fun setRoutingMode(mode: RouteMode) = saveSetting { putInt(KEY_ROUTE, mode.ordinal) }

    @JvmStatic
    fun forwardIpv6(): Boolean = prefs.getBoolean(KEY_IPV6, false)

    @JvmStatic
    fun setForwardIpv6(enabled: Boolean) = saveSetting { putBoolean(KEY_IPV6, enabled) }

    /**
     * UDP forwarding is on by default, IPv6 forwarding off.
     */
    @JvmStatic
    fun forwardUdp(): Boolean = prefs.getBoolean(KEY_UDP, true)

    @JvmStatic
    fun setForwardUdp(enabled: Boolean) = saveSetting { putBoolean(KEY_UDP, enabled) }

    @JvmStatic
    fun setPerAppProxy(enabled: Boolean) = saveSetting { putBoolean(KEY_PER_APP, enabled) }

    /** The per-app proxy picks its apps itself (auto) or takes the saved choice. */
    @JvmStatic
    val isAutoSwitch: Boolean
        get() = prefs.getBoolean(KEY_AUTO, true)

    @JvmStatic
    fun saveAutoSwitch(auto: Boolean) = saveSetting { putBoolean(KEY_AUTO, auto) }

    /** The package names chosen for the per-app proxy, comma separated. */
    @JvmStatic
    val savedSelected: String
        get() = prefs.getString(KEY_SELECTED, "") ?: ""

    /**
     * A null list removes the key, so savedSelected reads ""; an empty list saves "".
     */
    @JvmStatic
    fun saveSelected(selected: List<ProxyItem>?) =
        saveSetting { putString(KEY_SELECTED, selected?.joinToString(",") { it.packageName }) }

    /** The installed apps that use the network, this one left out. */
    @JvmStatic
    fun findAllItems(): Observable<MutableList<ProxyItem>> = Observable.fromCallable {
        // fromCallable runs on subscribe and no scheduler is set here, so the subscriber picks the
        // thread for this slow scan.
        val app = AppEnvironment.instance().application
        val pm = app.packageManager
        // GET_PERMISSIONS is what fills requestedPermissions; apps that ask for none have it null
        // and are left out.
        pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            .filter { it.packageName != app.packageName && it.requestedPermissions?.contains(Manifest.permission.INTERNET) == true }
            .map { ProxyItem(it.applicationInfo.loadLabel(pm).toString(), it.packageName, it.applicationInfo.loadIcon(pm)) }
            .toMutableList()
    }

    /** The line's delay through its core, in milliseconds; null when no core takes the line. */
    @JvmStatic
    fun measureSpeed(line: Line): Observable<Long>? = proxyManager?.providerFor(line.type)?.ping(line)

    /**
     * Keys in "connect_settings"; renaming one loses the value saved under it.
     */
    private const val KEY_LINE = "line"
    private const val KEY_CHANGED = "config_changed"
    private const val KEY_ROUTE = "route_mode"
    private const val KEY_IPV6 = "forward_ipv6"
    private const val KEY_UDP = "forward_udp"
    private const val KEY_PER_APP = "per_app_proxy"
    private const val KEY_AUTO = "per_app_auto"
    private const val KEY_SELECTED = "per_app_selected"
}
