/*
 * Links the v2ray service to the BaseConnectProvider contract. loadLines fetches each
 * subscription's content, imports its share links into ServerStore and turns each stored config
 * into a Line, with the full config kept as JSON in extra. prepare and ping parse that JSON back
 * into a ServerConfig. initialize registers statusReceiver, which turns service broadcasts into
 * updateState calls, and keeps the context that onDestroy needs to unregister it.
 */
package com.ralvovio.connect.v2

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.Gson
import com.ralvovio.connect.BaseConnectProvider
import com.ralvovio.connect.Line
import com.ralvovio.connect.ServiceProvider
import com.ralvovio.demo.ConnectionState
import com.ralvovio.demo.Logger
import com.ralvovio.demo.MD5
import com.ralvovio.demo.ServiceCallbackRegistry
import com.ralvovio.demo.SubscriptionItem
import com.ralvovio.demo.V2rayPreferences
import com.belvetec.ang.Actions
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ServerConfig
import com.belvetec.ang.service.V2RayServiceManager
import com.belvetec.ang.util.DelayProbe
import com.belvetec.ang.util.MessageUtil
import com.belvetec.ang.util.ServerStore
import com.belvetec.ang.util.ShareLinkImporter
import com.belvetec.ang.util.Utils
import com.belvetec.ang.util.V2rayConfigUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File

open class ConnectProviderV2rayImpl : BaseConnectProvider() {

    /**
     * Kept only so onDestroy can unregister statusReceiver from the same context initialize
     * registered it on; the other methods use getContext().
     */
    private var appContext: Context? = null

    // maps the state codes broadcast by the v2ray service to connection states
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing extra (read as 0) matches no branch, so the state is left
            // as it was; 11 and 31 both give Connected, and 32 and 41 both give Stopped.
            when (intent?.getIntExtra("key", 0)) {
                11 -> updateState(ConnectionState.Connected, "")
                12 -> updateState(ConnectionState.Idle, "")
                31 -> updateState(ConnectionState.Connected, "")
                32 -> updateState(ConnectionState.Stopped, "")
                41 -> updateState(ConnectionState.Stopped, "")
            }
        }
    }

    /**
     * Emits one flattened list of lines from all subscriptions, built on the io scheduler and
     * delivered on the main thread. A null subs completes without emitting, while an empty list
     * emits one empty list because toList still fires.
     */
    override fun loadLines(subs: MutableList<SubscriptionItem>?): Observable<MutableList<Line>> {
        if (subs == null) return Observable.empty()
        return Observable.from(subs).concatMap { sub ->
            ServerStore.removeAll()
            val type = sub.type
            // The accepted types are the four codes lineFromUri assigns (1, 3, 5, 6) and each of
            // them plus 10; any other subscription adds no lines and raises no error.
            if (type !in arrayOf(3, 13, 1, 11, 6, 16, 5, 15)) {
                return@concatMap Observable.empty<MutableList<Line>>()
            }
            val urlFunc = UrlFetchFunc
            Logger.d("V2Provider", "-----------------------> sub ------- \n ${sub.url} \n ${sub.backupUrl}")

            // Fetches the primary url, plus the backup when it is enabled; the content is passed
            // through Utils.decode before its share links are imported.
            return@concatMap FetchWithBackupUrl(sub, urlFunc).invoke()
                    .map { content ->
                        ShareLinkImporter.importLinks(Utils.decode(content), MD5.encode(sub.url))
                        // Builds one Line per guid the store holds after the import, in the order
                        // guids() returns them.
                        val guids = ServerStore.guids()
                        val lines: MutableList<Line> = ArrayList(guids.size)
                        for (i in 0 until guids.size) {
                            val line = lineFromUri(guids[i])
                            // subscriptions typed above 10 shift the type of their lines by 10 as well
                            if (type > 10) {
                                // For example, a Shadowsocks line (3) under a type-13 subscription
                                // becomes 13, and a SOCKS line (5) under type 11 becomes 15.
                                line.type = line.type + 10
                            }
                            lines.add(line)
                        }
                        lines
                    }
        }
                .toList()
                .map(FlattenLinesFunc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun connect() {
        V2RayServiceManager.startService(getContext())
    }

    /**
     * Builds the v2ray config content from the line's stored ServerConfig, probes its delay twice
     * at once and emits the result chosen by MinPositiveLong; building runs on the io scheduler
     * and the result arrives on the main thread.
     */
    override fun ping(line: Line?): Observable<Long> {
        return Observable.unsafeCreate(Observable.OnSubscribe<String> { subscriber ->
            line?.let {
                subscriber.onNext(
                        V2rayConfigUtil.getV2rayConfig(
                                getContext(), deserializeConfig(it)
                        ).content())
                subscriber.onCompleted()
            }
        }).flatMap { config ->
           // measures the delay on its own thread
           class PingTask : () -> Observable<Long> {
               override fun invoke(): Observable<Long> {
                   return Observable.create(Observable.OnSubscribe<Long> { subscriber ->
                       Thread(Runnable {
                           // DelayProbe.delay runs on a new thread; each invoke() makes a separate
                           // Observable, so the zip below starts two probes.
                           subscriber.onNext(DelayProbe.delay(getContext(), config))
                           subscriber.onCompleted()
                       }).start()
                   })
               }
           }

            val pingTask = PingTask()

            // Example: probes of 120 and 80 give 80, -1 and 150 give 150, and -1 and -1 give -1.
            return@flatMap Observable.zip(pingTask.invoke(), pingTask.invoke(), MinPositiveLong)
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    /**
     * Resets V2rayPreferences and then writes each setting from the base-class getters, so no
     * value from an earlier session is kept; then it stores and selects the current line's config.
     * The work runs when prepare is called, not on subscribe, and any exception is returned as an
     * error Observable instead of being thrown.
     */
    override fun prepare(): Observable<Boolean> {
        return try {
            V2rayPreferences.reset()
            V2rayPreferences.setRouteMode(getContext(), getRouteMode().ordinal)
            V2rayPreferences.setRemoteDns(getContext(), getRemoteDns())
            V2rayPreferences.setDomesticDns(getContext(), getDomesticDns())
            V2rayPreferences.setSocksPort(getContext(), getSocksPort())
            // Bypass rules are one per line of text; collecting them into a set drops duplicate
            // lines.
            V2rayPreferences.setBypassRules(getContext(), getBypassRules().split("\n").toSet())

            getCurrentLine()?.let {
                // Rebuilds the ServerConfig from the line's extra JSON and selects the value save
                // returns; with no current line, nothing is saved or selected.
                ServerStore.select(ServerStore.save("", deserializeConfig(it)))
            }

            Observable.just(true)
        } catch (e: Exception) {
            Observable.error(e)
        }
    }

    override fun initialize(context: Context, vararg obj: Any) {
        appContext = context
        // Failures in either step are only printed, so appContext stays set even if registration
        // failed, and onDestroy then catches the unregister error.
        try {
            // register for updates from v2ray service
            context.registerReceiver(statusReceiver, IntentFilter(Actions.activityAction()))

            MessageUtil.sendMessage(context, 1, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the files at both v2ray paths.
     */
    fun clearCacheFiles(app: Application) {
        // deleteRecursively removes each directory together with its contents; its Boolean result
        // is ignored.
        File(Utils.assetsPath(getContext())).deleteRecursively()
        File(Utils.configPath(getContext())).deleteRecursively()
    }

    open fun registerProvider(provider: ServiceProvider) {
        // Wraps the callback from createCallback in a ServiceStatusListener; each call registers
        // another listener, and each listener keeps its own traffic totals.
        val statusListener = createCallback(getContext(), provider)
        ServiceCallbackRegistry.register(ServiceStatusListener(statusListener))
    }

    override fun disconnect() {
        Utils.stopService(getContext())
    }

    override fun onDestroy() {
        try {
            // If initialize never ran, appContext is null and the call is skipped.
            appContext?.unregisterReceiver(statusReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deserializeConfig(line: Line): ServerConfig {
        // Reverses the Gson.toJson in lineFromUri; extra must hold that JSON for ping and prepare
        // to work.
        return Gson().fromJson(line.extra, ServerConfig::class.java)
    }

    /**
     * Looks up the stored config by the guid passed as uri and copies the first server's host,
     * port and credential into a new Line; if the store has no config for it, a Line with default
     * fields is returned.
     */
    private fun lineFromUri(uri: String): Line {
        val line = Line()
        val config = ServerStore.get(uri)
        if (config != null) {
            // VLESS and any other type get -1 here, although VLESS still fills host, port and
            // password below.
            line.type = when (config.configType) {
                EConfigType.VMESS -> 1
                EConfigType.SOCKS -> 5
                EConfigType.TROJAN -> 6
                EConfigType.SHADOWSOCKS -> 3
                else -> -1
            }
            when (config.configType) {
                EConfigType.SHADOWSOCKS, EConfigType.TROJAN -> {
                    // Shadowsocks and Trojan read only the first servers entry, taking its
                    // password and its method.
                    config.getOutboundBean()?.settings?.servers?.get(0)?.let {
                        line.host = it.address
                        line.port = it.port
                        line.password = it.password
                        line.encrypt = it.method
                    }
                }
                EConfigType.VMESS -> {
                    // VMess and VLESS read only the first vnext entry and use its first user's id
                    // as the password.
                    config.getOutboundBean()?.settings?.vnext?.get(0)?.let {
                        line.host = it.address
                        line.port = it.port
                        line.password = it.users[0].id
                    }
                }
                EConfigType.VLESS -> {
                    config.getOutboundBean()?.settings?.vnext?.get(0)?.let {
                        line.host = it.address
                        line.port = it.port
                        line.password = it.users[0].id
                    }
                }
                else -> Logger.log("")
            }
            line.name = config.remarks
            // The whole config is serialized into extra so deserializeConfig can rebuild it later.
            line.extra = Gson().toJson(config)
        }
        return line
    }
}
