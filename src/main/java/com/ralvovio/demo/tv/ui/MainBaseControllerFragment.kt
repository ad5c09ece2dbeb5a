/*
 * Drives a TV main control screen: it shows the VPN connection state, the selected line, the
 * routing mode and account details in cached views, and turns clicks on the route and sign-in
 * buttons into actions. onViewCreated wires the view model, focus scaling and click listeners,
 * then onResume refreshes account and line info and may prompt about a changed configuration.
 * Connection events enter through onVpnConnectStateChanged, which maps each ConnectionState to an
 * overridable hook that calls updateUi. A route switch or a confirmed config dialog sets
 * reconnectPending and stops the VPN, and the later Stopped event consumes that flag and calls
 * connect after 500 ms.
 */
package com.ralvovio.demo.tv.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppSession
import com.ralvovio.demo.DataRepository
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.LineIcons
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.R
import com.ralvovio.demo.RouteMode
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.StringUtils
import com.ralvovio.demo.TrafficFormatter
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.demo.ConnectionState
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.UserSignInViewModel
import rx.Subscription

open class MainBaseControllerFragment : ParentFragment() {
    /**
     * Maps a view id to the view found under the root view. Entries are valid only until
     * onDestroyView clears them, because a recreated view hierarchy holds new instances.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Once onLineChanged sets this, onLineConnect takes the toggleConnection path whatever the
     * connection state is.
     */
    private var lineChanged = false

    /**
     * True when the VPN was stopped only so it can be restarted. The Stopped branch of
     * onVpnConnectStateChanged clears it and schedules connect.
     */
    private var reconnectPending = false

    /**
     * Holds the connect-state subscription made by connect, so onDestroyView can unsubscribe it.
     */
    private var verifySubscription: Subscription? = null

    private lateinit var userViewModel : UserSignInViewModel

    /**
     * These are the screen states passed to updateUi. Testing has no case there and falls to the
     * empty else branch.
     */
    enum class UiState {
        None, Verifying, VerifyError, Connecting, Connected, Disconnecting, Testing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_control, container, false)
    }

    /**
     * Runs on every return to the screen, so status, account info and line info are read again
     * from global state.
     */
    override fun onResume() {
        super.onResume()
        if (AppFlags.isConnected()) {
            updateUi(UiState.Connected)
        }
        // The empty string is ignored. onUserInfoUpdated reads everything from AccountHolder.
        onUserInfoUpdated("")

        updateLineInfo()

        // Called last, so any dialog appears over views that already show the current state.
        showConfigChangedDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be assigned before the refreshVip callback below runs autoSignIn,
        // which reads this lateinit property.
        userViewModel = ViewModelProviders.of(this)
            .get(UserSignInViewModel::class.java)
            .also {
                it.observerData(this) { resource : Resource<*> ->
                    onUserResource(resource)
                }
            }
        DataRepository.refreshVip(true) {
            autoSignIn()
        }
        updateLineInfo()
        val status = if (AppFlags.isConnected()) UiState.Connected else UiState.None
        updateUi(status)

        // The listener covers the whole view tree, so whichever Button gains focus is scaled up
        // and the one losing focus is scaled back.
        view.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            onFocusChangedScale(oldFocus, newFocus)
        }

        // Sets the route label before the listener is attached, so the button shows the current
        // mode from the start.
        updateRouteButton()
        val route = findCachedView(R.id.btnRoute) as Button
        route.setOnClickListener {
            onRouteClick(it)
        }

        val signIn = findCachedView(R.id.btnSignIn) as Button
        signIn.setOnClickListener {
            onSignInClick(it)
        }
    }

    open fun showVerifyError(error: String) {
        updateUi(UiState.VerifyError, error)
    }

    open fun onDisconnectedState() {
        updateUi(UiState.None)
    }

    open fun onVpnStopping() {
        // Hook for subclasses while the VPN is stopping
    }

    open fun onConnectedState() {
        updateUi(UiState.Connected)

        AppSession.getInstance().markConnected()
    }

    open fun onConnectingState() {
        updateUi(UiState.Connecting)
    }

    /**
     * The default message comes from getString at call time, so the fragment must be attached to a
     * context.
     */
    open fun onConnectFailure(error: String = getString(R.string.error_retry)) {
        showVerifyError(error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops verify results from arriving after the views are gone, since the success handler
        // writes to the status view.
        verifySubscription?.unsubscribe()
        clearViewCache()
    }


    open fun onLineChanged(line: String) {
        lineChanged = true
        updateLineInfo()
    }

    /**
     * In practice both paths do the same thing: with the VPN connected they stop it, and with it
     * not connected they call connect.
     */
    open fun onLineConnect(line: String) {
        if (lineChanged) {
            toggleConnection()
            return
        }
        
        if (AppFlags.isConnected()) {
            startVpn()
        } else {
            toggleConnection()
        }
    }

    /**
     * The line label is cleared first, then updateLineInfo refills it if a current line exists,
     * and the account panel is redrawn for the new sign-in status.
     */
    open fun onSignStatusChanged(status: SignInStatus) {
        (findCachedView(R.id.textLine) as TextView).setText("")
        updateLineInfo()
        onUserInfoUpdated("")
    }

    /**
     * Update UI when user info updated, including user info, vip, traffic and sign in button
     */
    @SuppressLint("SetTextI18n")
    open fun onUserInfoUpdated(info: String) {
        val accountManager = AccountHolder
        if (accountManager.getInstance().isSignedIn()) {
            (findCachedView(R.id.btnSignIn) as Button).setText(R.string.text_sign_out)
            (findCachedView(R.id.layoutInfo) as LinearLayout).visibility = View.VISIBLE

            (findCachedView(R.id.textVip) as TextView).text = getString(R.string.user_vip_level_format, getTitleText())

            if (StringUtils.isEmpty(accountManager.getInstance().getUserName())) {
                // If user name is empty, show email instead
                (findCachedView(R.id.textName) as TextView).text = accountManager.getInstance().getEmail()
                (findCachedView(R.id.textEmail) as TextView).visibility = View.INVISIBLE
            } else {
                (findCachedView(R.id.textName) as TextView).text = accountManager.getInstance().getUserName()
                (findCachedView(R.id.textEmail) as TextView).text = "Email: ${accountManager.getInstance().getEmail()}"
                (findCachedView(R.id.textEmail) as TextView).visibility = View.VISIBLE
            }
            (findCachedView(R.id.textVipExpireDate) as TextView).text = accountManager.getInstance().getVipExpireDate()

            // Index 1 is shown before index 0, as "x / y". The array needs at least two entries or
            // this line throws.
            val traffics = accountManager.getInstance().getTraffic()
            (findCachedView(R.id.textTraffic) as TextView).text = "${TrafficFormatter.format(traffics[1])} / ${TrafficFormatter.format(traffics[0])}"
        } else {
            (findCachedView(R.id.btnSignIn) as Button).setText(R.string.text_sign_in)
            (findCachedView(R.id.btnSignIn) as Button).visibility = View.VISIBLE
            (findCachedView(R.id.layoutInfo) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.textName) as TextView).text = ""
            (findCachedView(R.id.textEmail) as TextView).text = ""
        }
    }

    open fun onVpnConnectStateChanged(state: ConnectionState) {
        val doNothing = { }
        when (state) {
            ConnectionState.Idle -> onDisconnectedState()
            ConnectionState.Stopping -> onVpnStopping()
            ConnectionState.Connecting -> onConnectingState()
            ConnectionState.Connected -> {
                onConnectedState()
                doNothing()
            }
            ConnectionState.Stopped -> {
                onDisconnectedState()
                doNothing()
                // This runs after onDisconnectedState, so the status reads not connected during
                // the 500 ms delay. The flag is cleared first so that a further Stopped event
                // cannot schedule a second reconnect.
                if (reconnectPending) {
                    reconnectPending = false
                    // Reconnect after a short delay
                    view?.postDelayed({
                        connect()
                    }, 500)
                }
            }
            else -> Unit
        }
    }

    private fun onUserResource(it: Resource<*>) {
        // Resource updates are ignored here
    }

    /**
     * Looks the id up under getView and caches only non-null results, so a miss before the view
     * exists is retried on the next call. Callers that cast the null result with a non-null "as"
     * throw.
     */
    open fun findCachedView(idRes: Int): View? {
        val map = viewCache
        var view = map[idRes]
        if (view == null) {
            val rootView = getView()
            view = rootView?.findViewById(idRes)
            if (view != null) map[idRes] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    private fun autoSignIn() {
        userViewModel.autoSign(true)
    }

    /**
     * Supplies the label inserted into user_vip_level_format. Subclasses override it.
     */
    open fun getTitleText(): String {
        return ""
    }

    /**
     * Disconnect the running VPN session
     */
    fun startVpn() {
        AppFlags.stopVpn()
    }

    /**
     * Stops the VPN when it is connected and otherwise starts it through connect.
     */
    fun toggleConnection() {
        if (AppFlags.isConnected()) {
            startVpn()
        } else {
            connect()
        }
    }

    /**
     * Connect target line
     */
    fun connect() {
        // The checks run in order: readiness, then VIP expiry, then the activity. The first two
        // report an error through updateUi, a missing activity returns silently, and in each case
        // no subscription is made.
        if (!AppFlags.isReady()) {
            showVerifyError(getString(R.string.connect_error_unready))
            return
        }
        
        val accountManager = AccountHolder
        // Only signed-in users with a VIP level above 0 are checked, so a level of 0 skips the
        // expiry check.
        if (accountManager.getInstance().isSignedIn() &&
            accountManager.getInstance().getVipLevel() > 0 &&
            !accountManager.getInstance().isVipValid()) {
            // VIP expired
            showVerifyError(getString(R.string.connect_error_vip_expire))
            return
        }
        
        val activity: FragmentActivity = this.activity ?: return
        // On success the UI moves to Connecting, and any error reaches onConnectFailure with the
        // default retry message.
        verifySubscription = AppFlags.observeConnectState(activity).subscribe(
            { onVerifySuccess(it) },
            { onVerifyError(it) }
        )
    }

    private fun onVerifyError(it: Throwable) {
        if (it is IllegalAccessException) {
            onConnectFailure()
        } else {
            onConnectFailure()
        }
    }

    /**
     * With no current line, the label is cleared and the flag is hidden. Otherwise the line name
     * is shown and its flag image is loaded into imageFlag.
     */
    open fun updateLineInfo() {
        if (AppFlags.currentLine() == null) {
            (findCachedView(R.id.textLine) as TextView).text = ""
            (findCachedView(R.id.imageFlag) as ImageView).visibility = View.GONE
        } else {
            val line = AppFlags.currentLine()
            line?.run {
                (findCachedView(R.id.textLine) as TextView).text = getName()
                (findCachedView(R.id.imageFlag) as ImageView).visibility = View.VISIBLE
                ImageLoader.load(context, findCachedView(R.id.imageFlag) as ImageView, LineIcons.getFlag(line))
            }
        }
    }

    /**
     * ALL maps to route_mode_all, and every other mode, including BYPASS_LAN_CHN, shows
     * route_mode_auto.
     */
    fun updateRouteButton() {
        (findCachedView(R.id.btnRoute) as Button).text = getString(
            R.string.click_switch_route,
            getString(
                if (AppFlags.routingMode() == RouteMode.ALL) R.string.route_mode_all
                else R.string.route_mode_auto
            )
        )
    }

    /**
     * Writes only textStatus, and error is used only for VerifyError, where null falls back to
     * error_retry. Connecting and VerifyError use a nullable cast and skip a missing view, while
     * the other cases expect the view to exist.
     */
    @SuppressLint("SetTextI18n")
    open fun updateUi(state: UiState, error: String? = "") {
        when (state) {
            UiState.None, UiState.Disconnecting ->
                (findCachedView(R.id.textStatus) as TextView).text = getString(R.string.connection_not_connected)
            UiState.Verifying ->
                (findCachedView(R.id.textStatus) as TextView).setText(R.string.connect_status_request_secret)
            UiState.Connecting ->
                (findCachedView(R.id.textStatus) as TextView?)?.setText(R.string.connect_status_start)
            UiState.VerifyError -> {
                (findCachedView(R.id.textStatus) as TextView?)
                    ?.text = getString(R.string.connect_status_request_secret_failure, error ?: getString(R.string.error_retry))
            }
            UiState.Connected -> {
                (findCachedView(R.id.textStatus) as TextView).text = getString(R.string.connect_status_connected)
            }
            else -> { }
        }
    }

    /**
     * Both animations run for 200 ms, so moving focus between two buttons shrinks one while the
     * other grows.
     */
    private fun onFocusChangedScale(oldView: View?, newView: View?) {
        if (newView is Button) {
            newView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start()
        }
        if (oldView is Button) {
            oldView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
        }
    }

    private fun onSignInClick(it: View) {
        val accountManager = AccountHolder
        // No redraw happens here. The panel changes the next time onSignStatusChanged or
        // onUserInfoUpdated is called.
        if (accountManager.getInstance().isSignedIn()) {
            accountManager.getInstance().signOut()
        } else {
            Navigator.startSignIn(requireActivity())
        }
    }

    private fun onRouteClick(it: View) {
        // Toggles between ALL and BYPASS_LAN_CHN, and any other stored mode switches to ALL.
        // Clearing the config-changed flag stops onResume from prompting for this change.
        val routeMode = AppFlags.routingMode()
        AppFlags.setRoutingMode(if (routeMode == RouteMode.ALL) RouteMode.BYPASS_LAN_CHN else RouteMode.ALL)
        AppFlags.setConfigChanged(false)
        if (AppFlags.isConnected()) {
            // Set before stopping, so the Stopped event that follows reconnects with the new mode.
            reconnectPending = true
            startVpn()
        }

        updateRouteButton()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onVerifySuccess(allow: Boolean?) {
        onConnectingState()
    }

    fun showConfigChangedDialog() {
        val changed = AppFlags.hasConfigChanged()
        // Prompts only when the config changed and the VPN is connected. OK reuses the
        // stop-then-reconnect path of onRouteClick.
        if (!changed || !AppFlags.isConnected()) return

        val context = this.context
        context?.let { ctx ->
            AlertDialog.Builder(ctx).setMessage(R.string.connect_config_changed_dialog)
                .setPositiveButton(R.string.connect_config_changed_dialog_ok) { dialog, _ ->
                    // OK action
                    reconnectPending = true
                    startVpn()

                    dialog.dismiss()
                }
                .setNegativeButton(R.string.connect_config_changed_dialog_cancel, null)
                .create()
                .show()
        }
    }
}
