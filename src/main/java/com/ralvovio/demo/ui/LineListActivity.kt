/*
 * Shows the list of connection lines, taken from the cached list or loaded through
 * LineListViewModel, and lets the user run speed or ping tests and pick a line. Each Line's
 * speedState and pingState fields drive the rows: setting one to Request and refreshing the row
 * makes bind start the test, and the test moves the state to Running and then Finish. The chosen
 * line lives in both the adapter's selectedId and AppFlags.selectedLine, and is announced on RxBus
 * before the activity finishes. onCreate builds the binding, onDecorReady wires the list, adapter
 * and view model, and LineMonitor is started, resumed, paused and stopped along the activity
 * lifecycle.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import com.hwangjr.rxbus.RxBus
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.connect.Line
import com.ralvovio.demo.ActivityBinder
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.ColorRes
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.DrawableResources
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.LineFormatter
import com.ralvovio.demo.LineIcons
import com.ralvovio.demo.LineMonitor
import com.ralvovio.demo.LineUtils
import com.ralvovio.demo.ListUtils
import com.ralvovio.demo.LoadMode
import com.ralvovio.demo.Logger
import com.ralvovio.demo.MenuRes
import com.ralvovio.demo.Navigator
import com.ralvovio.demo.tv.ui.ParentActivity
import rx.Observable
import com.ralvovio.demo.PingClient
import com.ralvovio.demo.SpaceItemDecoration
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.StyleIds
import com.ralvovio.demo.UnitFormatter
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.LineListViewModel
import kotlin.math.max

class LineListActivity : ParentActivity() {

    companion object {
        private val COLOR_BLUE = Color.parseColor("#197DBF")
        private val COLOR_MAGENTA = Color.parseColor("#BF197D")
        private val COLOR_LIGHT_BLUE = Color.parseColor("#409ed7")
    }

    /**
     * Assigned in onDecorReady; loadLines reads it, so loadLines must not run before that
     * assignment.
     */
    private lateinit var linesViewModel: LineListViewModel

    /**
     * Null until onDecorReady creates it, which is why every use goes through a safe call.
     */
    private var adapter: LineAdapter? = null

    /**
     * The first access inflates the layout, sets it as the content view and attaches the lifecycle
     * for data binding; onCreate touches it once so this happens before onDecorReady.
     */
    private val binding by lazy {
        val inflated = ActivityBinder.inflate(layoutInflater)
        setContentView(inflated.root)
        if (inflated is ViewDataBinding) {
            inflated.setLifecycleOwner(this)
        }
        inflated
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuRes.menu_line_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Shared by both menu actions: true marks every row for a ping test, false for a speed
        // test.
        val applyAll: (Boolean) -> Unit = applyAll@{ isPing ->
            if (adapter?.getData()?.isEmpty() == true) {
                return@applyAll
            }
            // While AppFlags reports a connection, the bulk test is refused with a toast and no
            // state is changed.
            if (AppFlags.isConnected()) {
                showToast(StringIds.connect_line_delay_connected)
                return@applyAll
            }
            // Only sets each state to Request; the rebind from notifyDataSetChanged makes bind
            // call startPingTest or startSpeedTest for every visible row.
            adapter?.getData()?.forEach {
                when {
                    isPing -> it.pingState = Line.State.Request
                    else -> it.speedState = Line.State.Request
                }
            }
            adapter?.notifyDataSetChanged()
            Analytics.getInstance()?.track(
                if (isPing) AnalyticsConstants.Action.vpnLinePingAllClick
                else AnalyticsConstants.Action.vpnLineSpeedAllClick
            )
        }
        when (item.itemId) {
            ViewIds.actionSpeed -> applyAll(false)
            ViewIds.actionPing -> applyAll(true)
        }
        // Runs for every item, handled or not, so the result comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with LineMonitor.resume in onResume, so monitoring only runs while the activity
        // is in the foreground.
        LineMonitor.pause(this)
    }

    override fun onResume() {
        super.onResume()
        LineMonitor.resume(this)
    }

    /**
     * Asks the view model for the list; the result arrives through the observer registered in
     * onDecorReady, which calls showLines or finishError.
     */
    private fun loadLines(refresh: Boolean = false) {
        linesViewModel.list()
        // Pull to refresh passes true and gets LoadMode.Refresh; the first load and the error
        // retry use LoadMode.Get.
        binding.listView.prepareRefresh(if (refresh) LoadMode.Refresh else LoadMode.Get)
    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)

        // 构建RecyclerView
        binding.listView.layoutManager = LinearLayoutManager(this)
        // Set before linesViewModel is assigned further down; this is fine only because the
        // listener runs later, on user action.
        binding.listView.setOnRefreshListener {
            loadLines(true)
        }
        binding.listView.setOnErrorListener {
            loadLines(false)
        }
        // Must exist before showLines runs, since showLines only reaches the rows through
        // adapter?.
        adapter = LineAdapter(this)
        binding.listView.adapter = adapter
        val space = context.resources.getDimensionPixelOffset(DimenResources.sizeMarginSmall2)
        binding.listView.recycler.addItemDecoration(SpaceItemDecoration(space, space, space))
        // With a zero add duration, rows added by setData or notifyDataSetChanged appear at once
        // instead of fading in.
        binding.listView.recycler.itemAnimator?.addDuration = 0

        // 构建UI
        binding.backToTop.setOnClickListener {
            binding.listView.recycler.smoothScrollToPosition(0)
        }

        // 构建ViewModel
        linesViewModel =
            ViewModelProviders.of(this).get(LineListViewModel::class.java)
        // Registered before the cache check below, so a loadLines call made there already has an
        // observer for its result.
        linesViewModel.observerData(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    // 展示列表
                    resource.data?.let { showLines(it.toMutableList()) }

                    // 打印调试日志
                    resource.data?.forEach {
                        Logger.log("${LineUtils.level(it)} ${it.name} ${it.host} ${it.port}")
                    }
                }
                is Resource.Failure -> {
                    // A failed load leaves the current rows and only switches the list to its
                    // error state, whose listener retries with loadLines(false).
                    binding.listView.finishError()
                }
                else -> Logger.log("when - else empty")
            }
        }

        // The cached list is used only when it is non-empty and either the account is VIP or the
        // view model already holds nodes; otherwise the list is requested.
        val lines = AppFlags.cachedLines()
        if (!lines.isNullOrEmpty() && (AccountHolder.getInstance().isVip() || LineListViewModel.nodes.isNotEmpty())) {
            // 展示列表
            showLines(lines.toMutableList().apply {
                // Non-VIP accounts see the cached lines plus LineListViewModel.nodes; VIP accounts
                // see only the cached lines.
                if (!AccountHolder.getInstance().isVip()) {
                    addAll(LineListViewModel.nodes)
                }
            })
        } else {
            // 请求列表
            loadLines()
        }
        // Paired with LineMonitor.stop in onDestroy.
        LineMonitor.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LineMonitor.stop(this)
    }

    /**
     * The list is sorted in place before being handed to the adapter, so the caller's list also
     * ends up sorted.
     */
    private fun showLines(lines: MutableList<Line>) {
        // An empty list puts the list view in its empty state and any other list finishes the
        // refresh; in both cases the data is still set below.
        if (ListUtils.isEmpty(lines)) {
            binding.listView.finishEmpty()
        } else {
            binding.listView.finishRefresh()
        }
        // sortBy is stable, so lines with the same level keep their incoming order.
        if (lines.size > 1) {
            lines.sortBy { LineUtils.level(it) }
        }
        // setSelectedId is called after this, so bind uses the new selection only on the next
        // rebind of each row.
        adapter?.setData(lines, false)

        // restore selected line
        val index = max(
            when {
                // indexOf returns -1 when the stored line is not in the list, and max clamps that
                // to 0; for example, a stored line missing from a list of four selects and stores
                // the first line instead.
                AppFlags.selectedLine != null -> {
                    lines.indexOf(AppFlags.selectedLine)
                }
                else -> 0
            },
            0
        )
        // The selection is skipped only for an empty list. The scroll keeps two rows above the
        // selection, so index 5 scrolls to position 3, and index 0 or 1 scrolls to 0.
        if (lines.isNotEmpty() && lines.size > index) {
            adapter?.setSelectedId(lines[index].id)
            AppFlags.selectedLine = lines[index]
        }

        // scroll to selected line
        binding.listView.recycler.scrollToPosition(max(0, index - 2))
    }

    /**
     * Returns null for a null line. Ping errors are turned into a value of -1, so subscribers get
     * -1 through their value callback rather than through their error callback.
     */
    private fun pingHost(line: Line?): Observable<Int>? {
        return line?.let { PingClient.ping(line.host, line.port).onErrorResumeNext { _: Throwable -> Observable.just(-1) } }
    }

    inner class LineAdapter(context: Context) : AdapterPlus<Line>(context) {

        /**
         * -1 matches no row until setSelectedId is called, so every row starts with an unselected
         * view type.
         */
        private var selectedId = -1L

        /**
         * Read once, on the first use by this adapter; a membership change later does not alter
         * the dividers until a new adapter is built.
         */
        private val isVip by lazy {
            AccountHolder.getInstance().isVip()
        }

        fun setSelectedId(id: Long) {
            selectedId = id
        }

        override fun getItemViewType(position: Int): Int {
            // View types pair selection with the divider: 1x is a plain row, 2x an upgrade row,
            // and the last digit is 1 when the row is the selected one. onCreateViewHolder must use
            // the same codes.
            return if (getData()[position].id == selectedId) {
                // vipDivider is true only for a non-VIP account when the previous row's level is
                // below 0 and this row's level is above 0; with levels sorted as -1, -1, 2, 3,
                // only position 2 gets an upgrade row.
                if (vipDivider(position)) 21
                else 11
            } else {
                if (vipDivider(position)) 20
                else 10
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): BaseViewHolder<Line> {
            // Unknown codes fall back to the plain unselected row.
            return when (viewType) {
                10 -> LineViewHolder(inflate(LayoutIds.item_line_new, parent))
                11 -> LineViewHolder(inflate(LayoutIds.item_line_new_selected, parent))
                20 -> UpgradeViewHolder(inflate(LayoutIds.item_line_new_upgrade, parent))
                21 -> UpgradeViewHolder(inflate(LayoutIds.item_line_new_upgrade_selected, parent))
                else -> LineViewHolder(inflate(LayoutIds.item_line_new, parent))
            }
        }

        /**
         * vip分割线
         */
        private val vipDivider: (position: Int) -> Boolean = {
            it > 0 && LineUtils.level(getData()[it - 1]) < 0 && LineUtils.level(getData()[it]) > 0 && !isVip
        }

        /**
         * open vip store
         */
        private fun openStore() {
            // Used by both the upgrade row button and the purchase button of the level dialog.
            Navigator.start(context, StoreActivity::class.java)
        }

        /**
         * 线路节点
         */
        open inner class LineViewHolder(itemView: View?) : BaseViewHolder<Line>(itemView) {

            /**
             * Indexed by the ping colour choice in bind: 0 to 3 by rising ping, 4 for a failed
             * ping of -1.
             */
            private val pingColors = intArrayOf(
                Color.parseColor("#29b6f6"),
                Color.parseColor("#43A047"),
                Color.parseColor("#FFAB40"),
                Color.parseColor("#ff5237"),
                Color.parseColor("#66000000")
            )

            init {
                // The speed button and the speed text share the same rules: a running test or a
                // line above the account's vipLimit ignores the click, while a finished test can
                // be started again.
                this.itemView.findViewById<View>(ViewIds.btnSpeed)?.setOnClickListener {
                    val line = item
                    // 加载中不能再做处理
                    if (line.speedState == Line.State.Running) {
                        return@setOnClickListener
                    }

                    // 权限校验
                    if (LineUtils.level(line) > AccountHolder.getInstance().vipLimit) {
                        return@setOnClickListener
                    }

                    // 请求测速
                    line.speedState = Line.State.Request
                    // Only marks the state and posts a refresh; the rebind sees Request and calls
                    // startSpeedTest.
                    Handler().post { refreshItemAfterSpeed(this@LineAdapter, line) }

                    // analytics
                    Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnLineSpeedClick)
                }
                // Same flow as the speed button, so a tap on the result text also starts a new
                // speed test.
                this.itemView.findViewById<View>(ViewIds.textSpeed)?.setOnClickListener {
                    val line = item
                    // 加载中不能再做处理
                    if (line.speedState == Line.State.Running) {
                        return@setOnClickListener
                    }

                    // 权限校验
                    if (LineUtils.level(line) > AccountHolder.getInstance().vipLimit) {
                        return@setOnClickListener
                    }

                    // 请求测速
                    line.speedState = Line.State.Request
                    Handler().post { refreshItemAfterSpeed(this@LineAdapter, line) }

                    // analytics
                    Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnLineSpeedClick)
                }
                // The ping button and the ping text follow the speed rules, but on pingState, and
                // the rebind calls startPingTest.
                this.itemView.findViewById<View>(ViewIds.btnPing)?.setOnClickListener {
                    val line = item
                    // 加载中不能再做处理
                    if (line.pingState == Line.State.Running) {
                        return@setOnClickListener
                    }

                    // 权限校验
                    if (LineUtils.level(line) > AccountHolder.getInstance().vipLimit) {
                        return@setOnClickListener
                    }

                    // 请求ping
                    line.pingState = Line.State.Request
                    Handler().post { refreshItemAfterPing(this@LineAdapter, line) }

                    // analytics
                    Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnLinePingClick)
                }
                this.itemView.findViewById<View>(ViewIds.textPing)?.setOnClickListener {
                    val line = item
                    // 加载中不能再做处理
                    if (line.pingState == Line.State.Running) {
                        return@setOnClickListener
                    }

                    // 权限校验
                    if (LineUtils.level(line) > AccountHolder.getInstance().vipLimit) {
                        return@setOnClickListener
                    }

                    // 请求ping
                    line.pingState = Line.State.Request
                    Handler().post { refreshItemAfterPing(this@LineAdapter, line) }

                    // analytics
                    Analytics.getInstance()?.track(AnalyticsConstants.Action.vpnLinePingClick)
                }
                // A tap on a line above vipLimit opens the purchase dialog and keeps the current
                // selection; any other tap selects the line and closes the list.
                this.itemView.setOnClickListener {
                    val line = item
                    if (LineUtils.level(line) > AccountHolder.getInstance().vipLimit) {
                        val name = LineUtils.vipName(line)
                        val layoutInflater = LayoutInflater.from(context)
                        val inflate = layoutInflater.inflate(LayoutIds.dialog_connect_line_verify, null)
                        val dialog = AlertDialog.Builder(context, StyleIds.APP_Dialog_Message)
                            .setView(inflate).create()
                        val textVersion = inflate.findViewById<TextView>(ViewIds.textTitle)
                        // The format string receives the VIP name four times, once for each of its
                        // placeholders.
                        textVersion?.text = context.getString(StringIds.dialog_line_vip_not_match_buy, name, name, name, name)
                        inflate.findViewById<View>(ViewIds.btnPurchase)
                            .setOnClickListener {
                                openStore()
                                dialog.dismiss()
                            }
                        inflate.findViewById<View>(ViewIds.btnCancel)
                            .setOnClickListener { dialog.dismiss() }
                        dialog.show()

                        // analytics
                        Analytics.getInstance()?.track(
                            AnalyticsConstants.Action.vpnLineItemClick,
                            AnalyticsConstants.Key.nameKey,
                            line.name
                        )
                        return@setOnClickListener
                    }
                    // The selection is written to the adapter and to AppFlags before the RxBus
                    // event, so listeners of "line_changed" read the new line.
                    setSelectedId(item.id)
                    AppFlags.selectedLine = item
                    RxBus.get().post("line_changed", "")
                    // The activity closes right after posting, so the new selection is shown by
                    // whatever screen receives the event, not by this list.
                    finish()
                }
            }

            /**
             * 进行ping的测试
             */
            private fun startPingTest(line: Line) {
                // Set to Running before the refresh is posted: a rebind that still saw Request
                // would call startPingTest again.
                line.pingState = Line.State.Running
                Handler().post { refreshItemPingStart(this@LineAdapter, line) }
                // A null line or observable means no subscription, and the row stays in Running.
                pingHost(line)?.subscribe(
                    { ping ->
                        line.setPing(ping.toLong())
                        // Both callbacks set Finish and then refresh, so bind shows the result; a
                        // failure is stored as -1.
                        line.pingState = Line.State.Finish
                        Handler().post { refreshItem(this@LineAdapter, line) }
                    },
                    {
                        line.setPing(-1)
                        line.pingState = Line.State.Finish
                        Handler().post { refreshItem(this@LineAdapter, line) }
                    }
                )
            }

            /**
             * This and the other refresh helpers all call adapter.refresh on the same line; they
             * differ only in where they are posted from.
             */
            private fun refreshItemPingStart(adapter: LineAdapter, line: Line) {
                adapter.refresh(line)
            }

            /**
             * 进行测速
             */
            private fun startSpeedTest(line: Line) {
                // Same order as startPingTest: Running first, so the posted rebind shows progress
                // instead of starting another test.
                line.speedState = Line.State.Running
                Handler().post { refreshItemSpeedStart(this@LineAdapter, line) }
                // Speed comes from AppFlags.measureSpeed; an error is stored as -1 and marked
                // Finish like a result.
                AppFlags.measureSpeed(line)?.subscribe(
                    { speed ->
                        line.setSpeed(speed.toLong())
                        line.speedState = Line.State.Finish
                        Handler().post { refreshItem(this@LineAdapter, line) }
                    },
                    {
                        line.setSpeed(-1)
                        line.speedState = Line.State.Finish
                        Handler().post { refreshItem(this@LineAdapter, line) }
                    }
                )
            }

            private fun refreshItemSpeedStart(adapter: LineAdapter, line: Line) {
                adapter.refresh(line)
            }

            private fun refreshItemAfterPing(adapter: LineAdapter, line: Line) {
                adapter.refresh(line)
            }

            private fun refreshItem(adapter: LineAdapter, line: Line) {
                adapter.refresh(line)
            }

            private fun refreshItemAfterSpeed(adapter: LineAdapter, line: Line) {
                adapter.refresh(line)
            }

            /**
             * Runs for both row kinds. A Request state here starts the test, so any rebind,
             * including notifyDataSetChanged, can launch pending tests.
             */
            override fun bind(position: Int, line: Line) {
                itemView.tag = line

                // 设置展示
                itemView.findViewById<TextView>(ViewIds.textName)?.text = LineFormatter.name(line)
                itemView.findViewById<TextView>(ViewIds.textLocation)?.text = LineFormatter.location(line)
                ImageLoader.load(
                    context,
                    itemView.findViewById<ImageView>(ViewIds.imageFlag),
                    LineIcons.getFlag(line)
                )
                // Highlights the selected row by comparing with selectedId on each bind, since
                // recycled views may hold a colour from another line.
                val parent = itemView.findViewById<CardView>(ViewIds.contentPanel)
                parent.setCardBackgroundColor(
                    context.resources.getColor(
                        if (selectedId == line.id) ColorRes.colorPrimaryLight
                        else ColorRes.colorCardLine
                    )
                )

                // 线路类型图标
                itemView.findViewById<ImageView>(ViewIds.imageType)?.setImageResource(
                    when (line.type) {
                        // Type codes 11 to 16 reuse the icons of 1 to 6; codes 4, 14 and any
                        // unlisted type get a transparent image.
                        1 -> DrawableResources.draw_vector_line_ss
                        2 -> DrawableResources.draw_vector_line_ssr
                        3 -> DrawableResources.draw_vector_line_v2
                        5 -> DrawableResources.draw_vector_line_v2
                        6 -> DrawableResources.draw_vector_line_tj
                        11 -> DrawableResources.draw_vector_line_ss
                        12 -> DrawableResources.draw_vector_line_ssr
                        13 -> DrawableResources.draw_vector_line_v2
                        15 -> DrawableResources.draw_vector_line_v2
                        16 -> DrawableResources.draw_vector_line_tj
                        else -> DrawableResources.transparent
                    }
                )
                // Every state except Request sets all three speed views, so a recycled row shows
                // no stale visibility.
                when (line.speedState) {
                    Line.State.None -> {
                        itemView.findViewById<TextView>(ViewIds.textSpeed)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.progressSpeed)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.btnSpeed)?.visibility = View.VISIBLE
                    }
                    Line.State.Request -> {
                        // Leaves the views as they are; startSpeedTest posts a refresh that binds
                        // again in Running state.
                        startSpeedTest(line)
                    }
                    Line.State.Running -> {
                        itemView.findViewById<TextView>(ViewIds.textSpeed)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.progressSpeed)?.visibility = View.VISIBLE
                        itemView.findViewById<View>(ViewIds.btnSpeed)?.visibility = View.INVISIBLE
                    }
                    Line.State.Finish -> {
                        itemView.findViewById<TextView>(ViewIds.textSpeed)?.visibility = View.VISIBLE
                        itemView.findViewById<View>(ViewIds.progressSpeed)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.btnSpeed)?.visibility = View.INVISIBLE
                        itemView.findViewById<TextView>(ViewIds.textSpeed)?.text =
                            UnitFormatter.format(line.speed)
                    }
                }
                // Handled like the speed state, but for ping, and Finish also colours the result.
                when (line.pingState) {
                    Line.State.None -> {
                        itemView.findViewById<TextView>(ViewIds.textPing)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.progressPing)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.btnPing)?.visibility = View.VISIBLE
                    }
                    Line.State.Request -> {
                        // As with speed, startPingTest switches to Running and posts the refresh
                        // that redraws the row.
                        startPingTest(line)
                    }
                    Line.State.Running -> {
                        itemView.findViewById<TextView>(ViewIds.textPing)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.progressPing)?.visibility = View.VISIBLE
                        itemView.findViewById<View>(ViewIds.btnPing)?.visibility = View.INVISIBLE
                    }
                    Line.State.Finish -> {
                        itemView.findViewById<TextView>(ViewIds.textPing)?.visibility = View.VISIBLE
                        itemView.findViewById<View>(ViewIds.progressPing)?.visibility = View.INVISIBLE
                        itemView.findViewById<View>(ViewIds.btnPing)?.visibility = View.INVISIBLE
                        itemView.findViewById<TextView>(ViewIds.textPing)?.let { ping ->
                            ping.text = UnitFormatter.format(line.ping)
                            ping.setTextColor(
                                pingColors[
                                    when {
                                        // For example, a ping of 150 takes colour 1, 600 takes
                                        // colour 3, and a failed ping of -1 takes colour 4.
                                        line.ping == -1L -> 4
                                        line.ping <= 100 -> 0
                                        line.ping <= 200 -> 1
                                        line.ping <= 500 -> 2
                                        else -> 3
                                    }
                                ]
                            )
                        }
                    }
                }
                // Runs after the ping state branch, so the ping text, progress and button are GONE
                // whenever bind returns, although a Request state still starts the test.
                itemView.findViewById<TextView>(ViewIds.textPing)?.visibility = View.GONE
                itemView.findViewById<View>(ViewIds.progressPing)?.visibility = View.GONE
                itemView.findViewById<View>(ViewIds.btnPing)?.visibility = View.GONE
            }
        }

        /**
         * vip升级节点
         */
        inner class UpgradeViewHolder(itemView: View) : LineViewHolder(itemView) {

            /**
             * Keeps all LineViewHolder listeners and binding and adds only the upgrade button,
             * which opens the store.
             */
            init {
                itemView.findViewById<View>(ViewIds.btnUpgrade).setOnClickListener {
                    openStore()
                }
            }
        }
    }
}
