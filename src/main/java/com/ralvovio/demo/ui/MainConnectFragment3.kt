/*
 * Drives the main connect screen by copying connection and line-loading states into the bound
 * views, running a one-second uptime ticker while connected, and animating a shimmer text while
 * idle. Overrides of the base fragment's changeUiState, updateUi, onConnected, onIdle and
 * onStopping start or stop the ticker and shimmer. The lifecycle callbacks onResume, onStop and
 * onDestroyView do the same. Shared state is the timer subscription and the Shimmer kept in
 * textShimmer's tag. Buttons wired in onViewCreated open other activities, post a drawer event,
 * toggle the connection or show a proxy-share dialog.
 */
package com.ralvovio.demo.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.AppInstallChecker
import com.ralvovio.demo.ColorRes
import com.ralvovio.demo.DrawerAction
import com.ralvovio.demo.FragmentMainConnect3Binding
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.LifecycleHooks
import com.ralvovio.demo.LineIcons
import com.ralvovio.demo.StringUtils
import com.ralvovio.demo.Navigator
import rx.Observable
import com.ralvovio.demo.RefreshManager
import rx.android.schedulers.AndroidSchedulers
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.StyleIds
import rx.Subscription
import com.ralvovio.demo.TimeFormatter
import com.ralvovio.demo.ViewFinder
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.ui.MainBaseConnectFragment.ConnectState
import com.ralvovio.demo.ui.MainBaseConnectFragment.UiState
import com.romainpiel.shimmer.Shimmer

import java.util.concurrent.TimeUnit

open class MainConnectFragment3 : MainBaseConnectFragment(LayoutIds.fragment_main_connect3) {

    /**
     * Handle of the running uptime ticker. Each startTimer replaces it and cancelTimer
     * unsubscribes it.
     */
    private var timerSubscription: Subscription? = null
    private val bindingDelegate = ViewFinder.viewBinding(this, BindingFunction)
    /**
     * Views are reached only through this binding, which BindingFunction builds from the
     * fragment's view.
     */
    protected val binding: FragmentMainConnect3Binding by bindingDelegate

    /**
     * Reads the connected time from AppFlags, divides it by 1000 and writes the formatted
     * duration. It runs once on entering Connected and then on each tick.
     */
    private fun updateUptime() {
        binding.textDuration?.text = TimeFormatter.formatDuration(AppFlags.getConnectedTime() / 1000)
    }

    private fun startTimer() {
        // Unsubscribes any earlier ticker first, so calls from both onResume and onConnected never
        // leave two tickers writing the same text.
        timerSubscription?.unsubscribe()
        // No ticker is started while disconnected, so the duration text keeps whatever the last
        // state change set, which is blank after updateUi clears it.
        if (AppFlags.isConnected()) {
            // Emits once a second. onBackpressureDrop discards ticks the main thread cannot take
            // yet, and observeOn delivers the rest there, where views may be touched.
            timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Skips the update once the fragment is detached, because a tick can still
                        // arrive until the subscription is cancelled.
                        if (activity != null) {
                            updateUptime()
                        }
                    }
        }
    }

    /**
     * Called from onStop and onStopping, so the ticker keeps running through onPause and stops
     * only when the fragment is stopped or the connection starts stopping.
     */
    private fun cancelTimer() {
        timerSubscription?.unsubscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        LifecycleHooks.onDestroy(this)
    }

    override fun onDestroyView() {
        // Stops the shimmer before the base class tears the view down, while textShimmer is still
        // the current view.
        stopShimmer()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        LifecycleHooks.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the ticker on return to the foreground, since onStop cancelled it; when
        // disconnected, startTimer starts nothing.
        startTimer()
        LifecycleHooks.onResume(this)
    }

    override fun onStop() {
        super.onStop()
        cancelTimer()
    }

    override fun onConnected() {
        super.onConnected()
        // On connecting, the idle shimmer gives way to the ticking uptime.
        stopShimmer()
        startTimer()
    }

    override fun onIdle() {
        super.onIdle()
        // Idle starts the shimmer; startShimmer does nothing if one is already stored in the tag.
        startShimmer()
        LifecycleHooks.onDisconnected(this)
    }

    override fun onStopping() {
        super.onStopping()
        cancelTimer()
    }

    override fun changeUiState(state: UiState) {
        super.changeUiState(state)
        // Any earlier retry listener is removed first, so only the Error state leaves textLineName
        // clickable.
        binding.textLineName.setOnClickListener(null)
        when (state) {
            // None resolves to Success when a line is stored and to Empty otherwise, then
            // re-enters this method, so the super call and the listener reset run again for the
            // resolved state.
            UiState.None -> changeUiState(if (AppFlags.hasLine()) UiState.Success else UiState.Empty)
            UiState.Loading -> {
                binding.textLineName.text = getString(StringIds.connect_line_loading_hint)
                // INVISIBLE keeps the flag's layout space while it is hidden, unlike GONE in the
                // Empty and Error states.
                binding.imageLineFlag.visibility = View.INVISIBLE
                binding.progressLine.visibility = View.VISIBLE
                binding.viewLineEmpty.visibility = View.GONE
            }
            UiState.Empty -> {
                binding.textLineName.text = getString(StringIds.connect_line_none_hint)
                binding.imageLineFlag.visibility = View.GONE
                binding.progressLine.visibility = View.GONE
                binding.viewLineEmpty.visibility = View.VISIBLE
            }
            UiState.Error -> {
                binding.textLineName.text = getString(StringIds.connect_line_err_hint)
                binding.imageLineFlag.visibility = View.GONE
                binding.progressLine.visibility = View.GONE
                binding.viewLineEmpty.visibility = View.GONE
                binding.textLineName.setOnClickListener { onRetryClick(it) }
            }
            UiState.Success -> {
                val line = AppFlags.currentLine()
                // With no current line, the views keep whatever the previous state set.
                if (line != null) {
                    binding.textLineName.text = line.name
                    binding.imageLineFlag.visibility = View.VISIBLE
                    binding.progressLine.visibility = View.GONE
                    binding.viewLineEmpty.visibility = View.GONE
                    // Loads the line's flag image into imageLineFlag after the view is made
                    // visible.
                    ImageLoader.load(context, binding.imageLineFlag, LineIcons.getFlag(line))
                }
            }
            else -> Unit
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateUi(state: ConnectState, message: String?) {
        super.updateUi(state, message)
        // The duration is blanked on every state change. Only Connected fills it again at once,
        // and after that the ticker keeps it current.
        binding.textDuration.text = ""
        when (state) {
            // States not listed fall to else and leave the status visibility unchanged.
            ConnectState.None,
            ConnectState.Disconnecting -> setStatusVisibility(false)
            ConnectState.VerifyError -> {
                if (!message.isNullOrEmpty()) {
                    val rootView = view
                    if (rootView != null) {
                        // Shown for 10000 ms, a custom duration in milliseconds, and its action
                        // only dismisses it. Nothing is shown when the message is null or empty or
                        // the fragment has no view.
                        Snackbar.make(rootView, message, 10000)
                                .setAction(StringIds.text_confirm) { onSnackbarAction(it) }
                                .show()
                    }
                }
                setStatusVisibility(false)
            }
            ConnectState.Connected -> {
                setStatusVisibility(true)
                // Fills the duration at once rather than waiting up to a second for the first
                // tick.
                updateUptime()
            }
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.btnDrawer.setOnClickListener { openDrawer(it) }
        binding.btnConnect.setOnClickListener { onRefreshClick(it) }
        binding.btnSetting.setOnClickListener { openSettings(it) }
        binding.btnNotification.setOnClickListener { openNotifications(it) }
        // The reflection colour is set before any shimmer starts, which happens no earlier than
        // onIdle.
        binding.textShimmer.setReflectionColor(resources.getColor(ColorRes.colorPrimary))
        binding.fabRefresh.setOnClickListener { openWifiShare(it) }
        // The floating refresh button appears only when AppConfig enables refresh; its click calls
        // RefreshManager.refresh.
        binding.fabRefresh.setVisibility(if (AppConfig.isRefreshEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        })
        // APP_TYPE chooses between the drawer and account buttons and the settings button. Any
        // other value keeps the visibility set in the layout.
        when (AppConfig.APP_TYPE) {
            AppConfig.APP_TYPE_DRAWER -> {
                binding.btnDrawer.setVisibility(View.VISIBLE)
                binding.btnAccount.setVisibility(View.VISIBLE)
                binding.btnSetting.setVisibility(View.GONE)
            }
            AppConfig.APP_TYPE_SETTINGS -> {
                binding.btnDrawer.setVisibility(View.GONE)
                binding.btnAccount.setVisibility(View.GONE)
                binding.btnSetting.setVisibility(View.VISIBLE)
            }
        }
        // The notification button is shown only for notification mode 1.
        binding.btnNotification.setVisibility(if (AppConfig.getNotificationMode() == 1) {
            View.VISIBLE
        } else {
            View.GONE
        })
        binding.btnLine.setOnClickListener { openLineList(it) }
        binding.btnLineConnected.setOnClickListener { openLineListFromLink(it) }
        binding.btnAccount.setOnClickListener { onAccountClick(it) }
        // Shows textLineName's hint only while its text is empty. The hint is captured when the
        // watcher is built so it can be restored after being cleared.
        binding.textLineName.addTextChangedListener(object : TextWatcher {
            private val hint = binding.textLineName.getHint()

            override fun afterTextChanged(p0: Editable?) = Unit

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.textLineName.setHint(if (StringUtils.isEmpty(text)) hint else null)
                binding.textLineName.invalidate()
            }
        })
        binding.btnProxyShare.setOnClickListener { showProxyShareDialog(it) }
        // btnProxyShare is looked up again by id to set its visibility from PROXY_SHARE_ENABLED.
        view.findViewById<View>(ViewIds.btnProxyShare).visibility = if (AppConfig.PROXY_SHARE_ENABLED) View.VISIBLE else View.GONE
        // textLine gets the same empty-only hint rule through LineTextWatcher.
        view.findViewById<TextView>(ViewIds.textLine).addTextChangedListener(LineTextWatcher(view))
        LifecycleHooks.onViewCreated(this)
    }

    private fun onAccountClick(view: View) = requireUser {
        onUserUpdated()
    }

    private fun openDrawer(view: View) {
        // Posts DrawerAction.Open on the RxBus tag toggle_drawer for whichever subscriber handles
        // the drawer.
        RxBus.get().post("toggle_drawer", DrawerAction.Open)
    }

    private fun onSnackbarAction(view: View) {
        // Only dismisses the snackbar
    }

    private fun onRetryClick(view: View) {
        // Retry asks for the line again through the base fragment's reqLine.
        reqLine()
    }

    private fun openLineList(view: View) {
        Navigator.startActivity(requireActivity(), LineListActivity::class.java)
    }

    private fun openLineListFromLink(view: View) {
        Navigator.startActivity(requireActivity(), LineListActivity::class.java)
    }

    private fun openSettings(view: View) {
        Navigator.startActivity(requireActivity(), SettingActivity::class.java)
    }

    private fun onRefreshClick(view: View) {
        toggleConnection()
    }

    private fun openNotifications(view: View) {
        Navigator.startActivity(requireActivity(), NotificationActivity::class.java)
    }

    private fun onUserUpdated() {
        Navigator.launch(requireContext())
    }

    private fun openWifiShare(view: View) {
        RefreshManager.refresh()
    }

    private fun startShimmer() {
        // A Shimmer in the view's tag marks a running animation, so repeated onIdle calls never
        // start a second one.
        if (binding.textShimmer.getTag() == null) {
            val shimmer = Shimmer()
            // Each sweep lasts 1000 ms and repeats until stopShimmer cancels it.
            shimmer.setDuration(1000)
            shimmer.setRepeatCount(ValueAnimator.INFINITE)
            binding.textShimmer.setTag(shimmer)
            shimmer.start(binding.textShimmer)
        }
    }

    private fun stopShimmer() {
        val tag = binding.textShimmer.getTag()
        if (tag != null) {
            (tag as Shimmer).cancel()
            // Clearing the tag lets a later startShimmer create a fresh Shimmer.
            binding.textShimmer.setTag(null)
        }
    }

    private fun openWifiSettings(view: View) {
        val intent = Intent()
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.action = Intent.ACTION_MAIN
        // Targets the system Settings tethering screen by explicit component; startActivity throws
        // ActivityNotFoundException if the device has no such activity.
        intent.component = ComponentName("com.android.settings", "com.android.settings.Settings\$TetherSettingsActivity")
        startActivity(intent)
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun showProxyShareDialog(view: View) {
        // Inflated without a parent because the dialog supplies its own container.
        val shareView = LayoutInflater.from(context).inflate(LayoutIds.dialog_proxy_share, null)
        val dialog = AlertDialog.Builder(requireContext(), StyleIds.APP_Dialog_Message)
                .setView(shareView)
                .create()
        // The dialog is shown first. Its buttons and texts are then wired and filled through
        // shareView, which is the dialog's content view.
        dialog.show()
        shareView.findViewById<View>(ViewIds.btnCancel).setOnClickListener { dismissDialog(dialog, it) }
        shareView.findViewById<TextView>(ViewIds.btnWifi).setOnClickListener { openWifiSettings(it) }
        // Host shows the address from AppInstallChecker.getIpAddress, and port shows the fixed
        // PROXY_PORT string.
        shareView.findViewById<TextView>(ViewIds.textHost).text = AppInstallChecker.getIpAddress()
        shareView.findViewById<TextView>(ViewIds.textPort).text = PROXY_PORT
    }

    /**
     * Toggles two groups in opposite directions. True shows layoutConnected and btnLineConnected
     * and hides textShimmer and btnLine; false does the reverse.
     */
    private fun setStatusVisibility(visible: Boolean) {
        binding.layoutConnected.visibility = if (visible) View.VISIBLE else View.GONE
        binding.textShimmer.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnLine.visibility = if (visible) View.GONE else View.VISIBLE
        binding.btnLineConnected.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Port text shown in the proxy-share dialog.
         */
        private const val PROXY_PORT = "17890"
    }
}
