/*
 * Hosts a preference screen whose entries, loaded from an XML resource, take their starting state
 * from AppSession, AppFlags and AppInstallChecker and write user changes straight back to them,
 * tracking most actions through Analytics. SettingActivity only sets its layout; SettingsFragment
 * does all the wiring in onCreate, where the XML must be added before any lazy preference field is
 * touched. The per-app proxy flag instead travels through shared preferences and is picked up by a
 * listener that is registered only between onStart and onStop. The version check runs as an rx
 * subscription that onDestroy releases.
 */
package com.ralvovio.demo.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.preference.SwitchPreference
import androidx.appcompat.app.AppCompatDelegate
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.AppInstallChecker
import com.ralvovio.demo.AppSession
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.tv.ui.ParentActivity
import rx.Subscription
import rx.functions.Action1
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.RouteMode
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.UpdatePrompt
import com.ralvovio.demo.XmlIds
import com.ralvovio.demo.utils.AnalyticsConstants

class SettingActivity : ParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_setting)
    }

    class SettingsFragment : PreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Each lazy field looks up its preference by key on first use, so these fields must only
         * be read after addPreferencesFromResource; before that the lookup finds nothing and the
         * cast or non-null type fails.
         */
        val perAppProxyPref: Preference by lazy { findPreference("pref_per_app_proxy") }
        val dayNightPref: SwitchPreference by lazy { findPreference("pref_day_night") as SwitchPreference }
        val routingModePref: ListPreference by lazy { findPreference("pref_routing_mode") as ListPreference }
        val forwardIpv6Pref: CheckBoxPreference by lazy { findPreference("pref_forward_ipv6") as CheckBoxPreference }
        val forwardUdpPref: CheckBoxPreference by lazy { findPreference("pref_forward_udp") as CheckBoxPreference }
        val versionPref: Preference by lazy { findPreference("pref_version") }
        /**
         * Holds only the most recent version request, so that onDestroy can release it.
         */
        private var versionCheck: Subscription? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            addPreferencesFromResource(XmlIds.pref_settings_)

            perAppProxyPref.setOnPreferenceClickListener { pref ->
                Navigator.startActivity(activity, ProxyAppActivity::class.java)
                Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnAppProxyClick)
                true
            }

            dayNightPref.setSummaryOn(StringIds.setting_day_night_enable)
            dayNightPref.setSummaryOff(StringIds.setting_day_night_disabled)
            dayNightPref.isChecked = AppSession.getInstance().currentNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            // A click on the switch flips isChecked before this listener runs, so the value read
            // here is already the new state; for example, turning the switch from off to on
            // applies MODE_NIGHT_YES.
            dayNightPref.setOnPreferenceClickListener { pref ->
                AppSession.getInstance().applyNightMode(if (dayNightPref.isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
                true
            }
            try {
                // The stored mode is mapped to its position in this two-item array. A mode that
                // matches neither gives -1, and if selecting the found index throws, the catch
                // selects index 1, which is BYPASS_LAN_CHN's position.
                routingModePref.setValueIndex(arrayOf(RouteMode.ALL, RouteMode.BYPASS_LAN_CHN).indexOf(AppFlags.routingMode()))
            } catch (e: Exception) {
                routingModePref.setValueIndex(1)
            }

            // The new value is parsed as an index into the same array, so the list's entry values
            // must be the strings 0 and 1 in this order; for example, 1 stores BYPASS_LAN_CHN.
            // Returning true lets the preference keep the value.
            routingModePref.setOnPreferenceChangeListener { pref, newValue ->
                AppFlags.setRoutingMode(arrayOf(RouteMode.ALL, RouteMode.BYPASS_LAN_CHN)[Integer.parseInt(newValue.toString())])
                Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnConfigRouteChangeClick)
                true
            }

            forwardIpv6Pref.isChecked = AppFlags.forwardIpv6();
            // As with the night switch, isChecked already holds the toggled state when this
            // listener runs, and that state is copied into AppFlags.
            forwardIpv6Pref.setOnPreferenceClickListener { pref ->
                AppFlags.setForwardIpv6(forwardIpv6Pref.isChecked)
                Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnConfigIp6Click)
                true
            }

            forwardUdpPref.isChecked = AppFlags.forwardUdp();
            forwardUdpPref.setOnPreferenceClickListener { pref ->
                AppFlags.setForwardUdp(forwardUdpPref.isChecked)
                Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnConfigUdpClick)
                true
            }

            versionPref.summary = AppInstallChecker.versionName()
            // Captured once at creation; the version request is let go when the fragment is
            // destroyed, so its reply never reaches a screen that is gone.
            val parentActivity = activity as ParentActivity
            versionPref.setOnPreferenceClickListener { pref ->
                parentActivity.showLoading()
                Analytics.getInstance()?.track(AnalyticsConstants.Action.settingVersionCheckClick)
                versionCheck = AppConfig.latestVersion().subscribe(
                    {
                        parentActivity.hideLoading()
                        // Equal versions count as current: a reported code of 42 against an
                        // installed 42 shows the toast, while 43 shows the update prompt.
                        if (it.code <= AppInstallChecker.versionCode()) {
                            parentActivity.showToast(StringIds.version_newest)
                        } else {
                            UpdatePrompt.show(parentActivity)
                        }
                    },
                    Action1<Throwable> {
                        // Loading is hidden on failure as well, and a null error message is shown
                        // as an empty string.
                        parentActivity.hideLoading()
                        parentActivity.showMessage(it.message ?: "")
                    }
                )
                true
            }
        }

        /**
         * Reads the per-app proxy key as a boolean that defaults to false and mirrors it into
         * AppFlags; every other key is ignored.
         */
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            if (key == "pref_per_app_proxy") {
                AppFlags.setPerAppProxy(sharedPreferences.getBoolean(key, false))
            }
        }

        override fun onStart() {
            super.onStart()
            // Registering here and unregistering in onStop means changes are only mirrored while
            // the fragment is started.
            PreferenceManager.getDefaultSharedPreferences(activity)
                .registerOnSharedPreferenceChangeListener(this)
        }

        override fun onStop() {
            super.onStop()
            PreferenceManager.getDefaultSharedPreferences(activity)
                .unregisterOnSharedPreferenceChangeListener(this)
        }

        override fun onDestroy() {
            // Unsubscribing before the superclass call drops any pending reply, so neither
            // callback touches the activity after destruction.
            versionCheck?.unsubscribe()
            super.onDestroy()
        }

    }
}
