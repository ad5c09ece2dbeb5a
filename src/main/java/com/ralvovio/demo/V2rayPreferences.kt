/*
 * Names the private preference file and the keys the v2ray settings are written under, and writes
 * each of them with apply. The keys are constants, so readers of the same file can use them.
 */
package com.ralvovio.demo

import android.content.Context

/**
 * The settings the v2ray core builds its config from.
 */
object V2rayPreferences {
    const val NAME = "v2ray_settings"
    const val ROUTE_MODE = "route_mode"
    const val REMOTE_DNS = "remote_dns"
    const val DOMESTIC_DNS = "domestic_dns"
    const val SOCKS_PORT = "socks_port"
    const val BYPASS_RULES = "bypass_rules"

    /**
     * Every call opens the same private file by NAME, so the setters and reset all work on one
     * store.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * It takes no context; it uses the application that AppEnvironment holds and removes every key
     * in the file.
     */
    fun reset() {
        prefs(AppEnvironment.instance().application).edit().clear().apply()
    }

    /**
     * Like each setter, it writes with apply, which returns before the value reaches the disk.
     */
    fun setRouteMode(context: Context, mode: Int) = prefs(context).edit().putInt(ROUTE_MODE, mode).apply()

    fun setRemoteDns(context: Context, dns: String) = prefs(context).edit().putString(REMOTE_DNS, dns).apply()

    fun setDomesticDns(context: Context, dns: String) = prefs(context).edit().putString(DOMESTIC_DNS, dns).apply()

    fun setSocksPort(context: Context, port: Int) = prefs(context).edit().putInt(SOCKS_PORT, port).apply()

    /**
     * The set is stored as given under BYPASS_RULES, replacing any set stored before.
     */
    fun setBypassRules(context: Context, rules: Set<String>) = prefs(context).edit().putStringSet(BYPASS_RULES, rules).apply()
}
