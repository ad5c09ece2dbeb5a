/*
 * Shows the available lines in a three-column Leanback grid that refreshes by polling, and keeps
 * the chosen line in AppFlags.selectedLine. onCreate sets up the grid and registers for RxBus
 * events, and onViewCreated wires the line and sign-in view models and queues auto sign-in. While
 * polling runs, a tick every second asks the line view model to list lines. Each successful result
 * is sorted by type and shown, unless it matches the grid already on screen. Sign-in status and
 * user-info events restart polling, and a click on a line selects it and posts a connect request.
 */
package com.ralvovio.demo.tv.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.connect.Line
import com.ralvovio.demo.Logger
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.app.BackgroundManager
import com.ralvovio.demo.ColorRes
import com.ralvovio.demo.DataRepository
import com.ralvovio.demo.DrawableResources
import com.ralvovio.demo.AppFlags
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import com.ralvovio.demo.LinePresenter
import rx.Observable
import androidx.leanback.widget.Presenter
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import rx.android.schedulers.AndroidSchedulers
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.StringIds
import rx.Subscription
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.LineListViewModel
import com.ralvovio.presentation.vm.user.UserSignInViewModel
import java.util.concurrent.TimeUnit

class MainLineListFragment : VerticalGridSupportFragment() {
    private lateinit var backgroundManager: BackgroundManager
    private lateinit var metrics: DisplayMetrics
    private var defaultBackground: Drawable? = null
    private lateinit var linesViewModel: LineListViewModel
    private lateinit var userViewModel: UserSignInViewModel
    /**
     * The running one-second poll: startPolling replaces it and onDestroy unsubscribes it, so at
     * most one poll runs.
     */
    private var subscription: Subscription? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupBackgroundManager()
        setupUi()
        setupEventHandlers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gridPresenter = VerticalGridPresenter()
        gridPresenter.numberOfColumns = 3
        setGridPresenter(gridPresenter)

        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events for the fragment's whole life.
        RxBus.get().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linesViewModel = ViewModelProviders.of(this@MainLineListFragment).get(LineListViewModel::class.java)
        // Every observed resource hides the progress bar, including a Failure, so a failed poll
        // does not leave the spinner showing.
        linesViewModel.observerData(this@MainLineListFragment) { resource ->
            if (resource is Resource.Success) {
                resource.data?.let {
                    populateLines(it.toMutableList())
                }
                resource.data?.forEach {
                    Logger.log("${it.name} ${it.host} ${it.port}")
                }
            } else if (resource !is Resource.Failure) {
                Logger.log("else - empty")
            }

            progressBarManager.hide()
        }

        userViewModel = ViewModelProviders.of(this@MainLineListFragment).get(UserSignInViewModel::class.java)
        userViewModel.observerData(this) { _ ->

        }

        // Auto sign-in waits until the repository is ready. Polling starts here only if the
        // repository is already ready; otherwise it waits for a sign-in or user-info event to call
        // startPolling.
        DataRepository.runWhenReady(true) {
            userViewModel.autoSign(true)
        }

        if (DataRepository.isReady())
            startPolling()
    }

    override fun onDestroy() {
        super.onDestroy()

        RxBus.get().unregister(this)
        // Stops the poll so that ticks no longer ask the view model for lines after the fragment
        // is destroyed.
        subscription?.unsubscribe()
    }

    private fun setupBackgroundManager() {
        backgroundManager = BackgroundManager.getInstance(requireActivity())
        // Binds the shared background manager to the activity window.
        backgroundManager.attach(activity!!.window)
        defaultBackground = ContextCompat.getDrawable(activity!!, DrawableResources.default_background)
        metrics = DisplayMetrics()
        val wm = activity!!.getWindowManager()
        val display = wm.defaultDisplay
        display.getMetrics(metrics)
    }

    private fun startPolling() {
        // Shows the spinner until the next observed result, and cancels any earlier poll before
        // starting a new one.
        progressBarManager.show()
        subscription?.unsubscribe()
        // interval emits its first tick after one second and then every second; observeOn moves
        // each tick to the main thread before list is called.
        subscription = Observable.interval(1_000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    linesViewModel.list()
                }
    }

    private fun setupEventHandlers() {
        onItemViewClickedListener = LineClickListener()
        setOnItemViewSelectedListener(LineSelectedListener())
    }

    private fun setupUi() {
        title = getString(StringIds.line_list)
        searchAffordanceColor = ContextCompat.getColor(activity!!, ColorRes.search_opaque)
    }

    private fun populateLines(lines: MutableList<Line>) {
        // Sorting by type keeps the grid order stable between polls, and the equality check below
        // depends on that.
        if (lines.size > 1)
            lines.sortWith(LineTypeComparator())
        // The lines already shown leave the grid, and the line the user moved to, as they are.
        val shown = this.adapter
        // Compares the shown items with the sorted list element by element using Line equality; an
        // identical poll result returns here without posting any event.
        if (shown != null && (0 until shown.size()).map { shown.get(it) } == lines) return

        val adapter = ArrayObjectAdapter(LinePresenter())
        lines.forEach {
            adapter.add(it)
        }
        setAdapter(adapter)
        // -1 means the remembered line was not found. A matched line whose id is negative is
        // treated the same way and replaced by the first line.
        var selectedItemId = -1L
        var selectedItem: Any? = null
        if (AppFlags.selectedLine != null) {
            // 检查线路是否存在
            for (line in lines) {
                // There is no break, so if several lines equal the remembered one, the last match
                // wins.
                if (line == AppFlags.selectedLine) {
                    selectedItemId = line.id
                    selectedItem = line
                }
            }
        }
        // Falls back to the first line. With an empty list, selectedItem stays null, selectLine
        // clears the selection and indexOf gives -1 for the position.
        if (selectedItemId < 0 && lines.isNotEmpty()) {
            selectedItem = lines[0]
        }
        selectLine(selectedItem as Line?)
        setSelectedPosition(lines.indexOf(selectedItem))
        // Posted on every populate, which happens on each poll that brings other lines. It is in
        // addition to the post selectLine makes when the selection changes.
        RxBus.get().post("line_changed", "")
    }

    private fun selectLine(line: Line?) {
        // Posts line_changed only when the selection actually changes, judged by Line equality,
        // then stores the new selection.
        if (line != AppFlags.selectedLine) {
            RxBus.get().post("line_changed", "")
        }
        AppFlags.selectedLine = line
    }

    @Subscribe(
            tags = [
                Tag("sign_in_status_changed")
            ],
            thread = EventThread.MAIN_THREAD)
    /**
     * Runs on the main thread, as the annotation requests, so startPolling can touch the progress
     * bar directly.
     */
    fun onSignStatusChanged(status: SignInStatus) {
        startPolling()
    }

    @Subscribe(
            tags = [
                Tag("user_info_updated")
            ],
            thread = EventThread.MAIN_THREAD)
    /**
     * Restarts polling in the same way when user info is updated; the payload is not read.
     */
    fun onUserInfoUpdated(unused: String) {
        startPolling()
    }

    companion object {
        private val TAG = "LineFragment"
    }

    private inner class LineClickListener : OnItemViewClickedListener {
        override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
            if (item == null)
                return
            // Selects first, so any line_changed event is posted before line_connect.
            selectLine(item as Line)
            RxBus.get().post("line_connect", "")
        }
    }
    private inner class LineSelectedListener : OnItemViewSelectedListener {
        override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {

        }
    }
}
