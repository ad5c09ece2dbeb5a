/*
 * Base fragment for a VPN connect screen: it loads the line list through LineListViewModel, keeps
 * a selected line, checks the account before connecting, and turns connection events into updateUi
 * and changeUiState calls that subclasses override. Loading and sign-in start in onViewCreated,
 * which must set up the view models before any reqLine call. Connection state changes arrive
 * through onVpnConnectStateChanged, which also reconnects after a delay when the config-changed
 * dialog asked for a restart. It also places Lottie animations from AppConfig over a container
 * once the view has been laid out.
 */
package com.ralvovio.demo.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ralvovio.connect.Line
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.AppInstallChecker
import com.ralvovio.demo.AppSession
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.ConnectionState
import com.ralvovio.demo.FragmentHelper
import com.ralvovio.demo.tv.ui.ParentFragment
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.bean.Animator
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.LineListViewModel
import com.ralvovio.presentation.vm.user.UserSignInViewModel
import java.util.concurrent.TimeUnit

open class MainBaseConnectFragment : ParentFragment {

    /**
     * Set when the user accepts the config-changed dialog; the next Stopped state clears it and
     * schedules one connectVpn call.
     */
    private var restartOnStop = false
    private lateinit var linesViewModel: LineListViewModel
    private lateinit var userViewModel: UserSignInViewModel
    /**
     * Last state passed to changeUiState; reqLine reads it to skip requests while Loading, and
     * onResume refreshes it only from None, Success or Empty.
     */
    private var uiState = UiState.None

    constructor() : super()

    constructor(layout: Int) : super(layout)

    enum class ConnectState {
        None,
        Verifying,
        VerifyError,
        Connecting,
        Connected,
        Disconnecting,
        Testing
    }

    enum class UiState {
        None,
        Loading,
        Error,
        Empty,
        Success
    }

    /**
     * Adds one looping LottieAnimationView for each AppConfig animator to the layoutLottie
     * container, and returns early when the view or the animator list is null. Sizes and offsets
     * use the container's measured size, so this must run after layout.
     */
    private fun addLottieAnimations() {
        val layoutLottie = view?.findViewById<FrameLayout>(ViewIds.layoutLottie) ?: return
        val animators = AppConfig.animators() ?: return
        for (animator: Animator in animators) {
            val animationAnimationView = LottieAnimationView(requireContext())
            // A width and height both equal to 1 make the animation fill the container, with no
            // margins.
            val full = animator.width == animator.height && animator.height == 1
            val layoutParams = FrameLayout.LayoutParams(if (full) FrameLayout.LayoutParams.MATCH_PARENT else scaleToScreen(animator.width), if (full) FrameLayout.LayoutParams.MATCH_PARENT else scaleToScreen(animator.height))
            // direction picks the anchoring corner: 1 is bottom-start, 2 bottom-end, 3 top-end and
            // any other value top-start; the margins below go on the sides of that same corner.
            layoutParams.gravity = when (animator.direction) {
                1 -> Gravity.BOTTOM or Gravity.START
                2 -> Gravity.BOTTOM or Gravity.END
                3 -> Gravity.TOP or Gravity.END
                else -> Gravity.TOP or Gravity.START
            }
            if (!full) {
                // ot == 1: x and y are percentages of the container size
                val x = if (animator.ot == 1) layoutLottie.measuredWidth * animator.x / 100 else scaleToScreen(animator.x)
                val y = if (animator.ot == 1) layoutLottie.measuredHeight * animator.y / 100 else scaleToScreen(animator.y)
                when (animator.direction) {
                    1 -> {
                        layoutParams.marginStart = x
                        layoutParams.bottomMargin = y
                    }
                    2 -> {
                        layoutParams.marginEnd = x
                        layoutParams.bottomMargin = y
                    }
                    3 -> {
                        layoutParams.marginEnd = x
                        layoutParams.topMargin = y
                    }
                    else -> {
                        layoutParams.marginStart = x
                        layoutParams.topMargin = y
                    }
                }
            }
            layoutLottie.addView(animationAnimationView, layoutParams)
            animationAnimationView.setSpeed(animator.speed.toFloat())
            animationAnimationView.repeatCount = LottieDrawable.INFINITE
            animationAnimationView.setAnimationFromUrl(animator.url)
            // Frame limits are applied only when positive, so 0 keeps the full frame range.
            if (animator.minFlame > 0) animationAnimationView.setMinFrame(animator.minFlame)
            if (animator.maxFlame > 0) animationAnimationView.setMaxFrame(animator.maxFlame)
            animationAnimationView.playAnimation()
        }
    }

    // Scales a size given for a 360-unit wide design to the screen width
    private fun scaleToScreen(value: Int): Int {
        // For example, on a screen 1080 wide a value of 20 becomes 1080 * 20 / 360 = 60 px.
        return AppInstallChecker.screenWidth() * value / 360
    }

    /**
     * On Success it reselects the stored current line if an equal one is in the list, otherwise
     * falls back to the first line, then sets Empty or Success; on Failure it sets Error. Other
     * resource types leave the UI state unchanged.
     */
    private fun handleLineList(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // A null data payload returns without changing the UI state.
            val list: List<Line> = resource.data as List<Line>? ?: return
            var lineId: Long = -1
            if (AppFlags.currentLine() != null) {
                val localLine = AppFlags.currentLine()
                // The loop does not stop at the first match, so if several entries are equal the
                // last one is selected.
                for (line in list) {
                    if (line == localLine) {
                        AppFlags.selectedLine = line
                        lineId = line.id
                    }
                }
            }
            // An empty list keeps the previous selection; Empty versus Success then depends only
            // on whether AppFlags.currentLine() is null.
            if (lineId < 0 && list.isNotEmpty()) AppFlags.selectedLine = list[0]
            changeUiState(if (AppFlags.currentLine() == null) UiState.Empty else UiState.Success)
            return
        }
        if (resource is Resource.Failure) changeUiState(UiState.Error)
    }

    /**
     * The Loading guard drops calls while a request shows Loading. Calls with checkConnected false
     * never enter Loading, so repeated calls of that kind are not blocked.
     */
    protected open fun reqLine(checkConnected: Boolean = true, signIn: Boolean = false) {
        if (uiState == UiState.Loading) return
        linesViewModel.list(signIn)
        if (checkConnected) {
            changeUiState(UiState.Loading)
        }
    }

    /**
     * Subclasses that override this should call super so that the stored uiState, which reqLine
     * and onResume read, stays current.
     */
    protected open fun changeUiState(state: UiState) {
        uiState = state
    }

    /**
     * Runs the checks in order and stops at the first failure with a VerifyError message:
     * readiness, the signed-in check, VIP validity, then traffic. Only when all of them pass does
     * it subscribe, calling onConnecting on emission and onConnectError on error.
     */
    protected fun connectVpn() {
        if (!AppFlags.isReady()) {
            onVerifyError(getString(StringIds.connect_error_unready))
            return
        }
        if (AccountHolder.getInstance().isSignedIn() && !FragmentHelper.isReady(this)) {
            onVerifyError(getString(StringIds.user_vip_expired))
            return
        }
        if (!AccountHolder.getInstance().isVipValid()) {
            // Without a valid VIP, only lines of type 10 or higher may connect; a missing current
            // line counts as type 0 and is refused.
            val lineType = AppFlags.currentLine()?.type ?: 0
            if (lineType < 10) {
                onVerifyError(getString(StringIds.user_vip_expired))
                return
            }
        }
        if (AccountHolder.getInstance().isTrafficOut()) {
            onVerifyError(getString(StringIds.user_traffic_out))
            return
        }

        // A detached fragment has no activity, so the attempt is dropped without a message.
        val context = activity ?: return
        val observable = AppFlags.observeConnectState(context)
        observable.subscribe({ onConnecting() }, { onConnectError(it) })
    }

    /**
     * Every error shows the default retry message through onConnectFailure and records a connect
     * error event.
     */
    private fun onConnectError(e: Throwable) {
        if (e is IllegalAccessException) {
            onConnectFailure()
        } else {
            onConnectFailure()
        }
        Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnConnect, AnalyticsConstants.Key.statusKey, AnalyticsConstants.Value.errorValue)
    }

    protected fun toggleConnection() {
        if (AppFlags.isConnected()) {
            disconnectVpn()
        } else {
            connectVpn()
        }
        val connected = AppFlags.isConnected()
        Analytics.getInstance()?.track(if (connected) AnalyticsConstants.Action.vpnDisconnectClick else AnalyticsConstants.Action.vpnConnectClick)
    }

    private fun disconnectVpn() {
        AppFlags.stopVpn()
    }

    protected open fun onConnecting() {
        updateUi(ConnectState.Connecting)
    }

    /**
     * Stopping causes no UI update here.
     */
    protected open fun onStopping() {
    }

    protected open fun onIdle() {
        updateUi(ConnectState.None)
    }

    /**
     * When the session reports that it needs notification permission and notifications are off,
     * this also records the request and shows a non-cancelable dialog whose OK button opens the
     * app's notification settings.
     */
    protected open fun onConnected() {
        updateUi(ConnectState.Connected)

        AppSession.getInstance().markConnected()
        FragmentHelper.notifyConnected(this)
        if (AppSession.getInstance().needsNotificationPermission()) {
            if (!NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()) {
                AppSession.getInstance().requestNotificationPermission()
                AlertDialog.Builder(requireActivity())
                        .setCancelable(false)
                        .setMessage(getString(StringIds.dialog_notice_check))
                        .setPositiveButton(StringIds.text_ok) { dialog, _ ->
                            dialog.dismiss()
                            val intent = Intent()
                            // From Android O the settings screen reads the package from the
                            // standard extra; older versions read app_package and app_uid instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                intent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity().packageName)
                            } else {
                                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                intent.putExtra("app_package", requireActivity().packageName)
                                intent.putExtra("app_uid", requireActivity().applicationInfo.uid)
                            }
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                        .setNegativeButton(StringIds.text_cancel, null)
                        .show()
            }
        }


        Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnConnect)
    }

    protected open fun onVerifyError(message: String) {
        updateUi(ConnectState.VerifyError, message)
    }

    /**
     * Connection failures are shown the same way as verification errors.
     */
    protected open fun onConnectFailure(message: String = getString(StringIds.error_retry)) {
        onVerifyError(message)
    }

    /**
     * Does nothing here; subclasses render the connection state and the optional message.
     */
    protected open fun updateUi(state: ConnectState, message: String? = "") {
    }

    override fun onFragmentInit() {
        super.onFragmentInit()
        FragmentHelper.register(this)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // The view models must exist before the reqLine call below, because linesViewModel is
        // lateinit and reqLine uses it.
        linesViewModel = ViewModelProviders.of(this).get(LineListViewModel::class.java)
        linesViewModel.observerData(this) { res -> handleLineList(res) }
        userViewModel = ViewModelProviders.of(this).get(UserSignInViewModel::class.java)
        userViewModel.observerData(this) { }
        AppConfig.setAutoSignIn(true) { autoSignIn() }
        // When auto sign-in is on, the line list is requested with signIn set to true and the
        // Loading state.
        if (AppConfig.isAutoSignIn()) reqLine(signIn = true)
        // An existing line shows Success at once, replacing the Loading state set just above.
        if (AppFlags.hasLine()) changeUiState(UiState.Success)
        updateUi(if (AppFlags.isConnected()) ConnectState.Connected else ConnectState.None)
        // after the first layout, when the container's measured size is known
        view.post { addLottieAnimations() }
    }

    private fun autoSignIn() {
        userViewModel.autoSign(true)
    }

    /**
     * Idle and Connecting go to their hooks, and states not listed are ignored. Stopped shows idle
     * and, if a restart was requested, reconnects after a 500 ms timer whose result is delivered
     * on the main thread.
     */
    open fun onVpnConnectStateChanged(status: ConnectionState) {
        val afterStateHandled: () -> Unit = {}
        when (status) {
            ConnectionState.Idle -> onIdle()
            ConnectionState.Connecting -> onConnecting()
            ConnectionState.Stopping -> onStopping()
            ConnectionState.Stopped -> {
                onIdle()
                afterStateHandled()
                if (restartOnStop) {
                    // The flag is cleared before scheduling, so a later Stopped event does not
                    // reconnect again.
                    restartOnStop = false
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ connectVpn() })
                }
            }
            ConnectionState.Connected -> {
                onConnected()
                afterStateHandled()
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (AppFlags.isConnected()) {
            updateUi(ConnectState.Connected)
        }
        // Loading and Error are left alone, so a request in progress or an error on screen is not
        // overwritten.
        if (listOf(UiState.None, UiState.Success, UiState.Empty).contains(uiState)) {
            changeUiState(if (!AppFlags.hasLine()) UiState.Empty else UiState.Success)
        }
        checkConfigChanged()
        FragmentHelper.refresh(this)
    }

    private fun checkConfigChanged() {
        // Accepting the dialog sets restartOnStop before stopping, so the Stopped event then
        // starts a new connection.
        if (AppFlags.hasConfigChanged() && AppFlags.isConnected()) {
            val context = context ?: return
            AlertDialog.Builder(context)
                    .setMessage(StringIds.connect_config_changed_dialog)
                    .setPositiveButton(StringIds.connect_config_changed_dialog_ok) { dialog, _ ->
                        restartOnStop = true
                        disconnectVpn()
                        dialog.dismiss()
                    }
                    .setNegativeButton(StringIds.connect_config_changed_dialog_cancel, null)
                    .create().show()
        }
    }

    /**
     * A running connection is told about the new line; when disconnected, only the UI state
     * changes.
     */
    open fun onLineChanged(line: String) {
        changeUiState(UiState.Success)
        val context = activity ?: return
        if (AppFlags.isConnected()) {
            AppFlags.notifyLineChanged(context)
        }
    }

    open fun onSignStatusChanged(signInStatus: SignInStatus) {
        changeUiState(UiState.None)
    }

    open fun onUserPlanPurchased(name: String) {
        reqLine(true)
    }

    open fun onUserInfoUpdated(name: String) {
        // Loading is shown only when no line is held yet; otherwise the list refreshes without
        // changing the state.
        reqLine(!AppFlags.hasLine())
    }
}
