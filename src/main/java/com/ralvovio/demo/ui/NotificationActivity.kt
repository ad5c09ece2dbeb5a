/*
 * Shows a refreshable list of notices loaded through NoticesViewModel. onDecorReady sets up the
 * list, its adapter and spacing, registers an observer on the view model and then requests the
 * first load. Pull-to-refresh repeats the same request through loadNotices. Each successful result
 * replaces the adapter's rows and ends the refresh, while a failure only switches the list to its
 * error state. The inner adapter fills each row with a notice's title, formatted content and time.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.demo.ActivityNoticesBinding
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.ItemNotificationBinding
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Logger
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.SpaceItemDecoration
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.presentation.bean.Notification
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.NoticesViewModel

class NotificationActivity : ParentActivity() {
    /**
     * Assigned in onDecorReady before the first loadNotices call; because it is lateinit, reading
     * it any earlier throws.
     */
    private lateinit var noticesViewModel: NoticesViewModel

    /**
     * Created in onDecorReady; the observer reaches it through safe calls, so the adapter calls
     * are skipped while it is null.
     */
    private var adapter: NotificationAdapter? = null

    // Inflating sets the content view and binds the layout to this activity's lifecycle
    private val binding by lazy {
        ActivityNoticesBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            (it as? ViewDataBinding)?.lifecycleOwner = this
        }
    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setOnRefreshListener { loadNotices() }
        adapter = NotificationAdapter(this)
        binding.recyclerView.adapter = adapter

        val spaceSize = context.resources.getDimensionPixelOffset(DimenResources.sizeMarginSmall2)
        binding.recyclerView.getRecycler().addItemDecoration(
            SpaceItemDecoration(spaceSize, spaceSize, spaceSize)
        )
        // A zero add duration makes the rows inserted on each reload appear without an add
        // animation.
        binding.recyclerView.getRecycler().itemAnimator?.addDuration = 0L

        noticesViewModel = ViewModelProviders.of(this).get(NoticesViewModel::class.java)
        noticesViewModel.observerData(this) {
            when (it) {
                is Resource.Success -> {
                    // Clearing before setData leaves only the latest result in the list, so a
                    // refresh does not keep rows from the previous load.
                    adapter?.clear()
                    adapter?.setData(it.data, false)
                    binding.recyclerView.finishRefresh()
                }
                is Resource.Failure -> {
                    // The adapter is not cleared here, so rows from an earlier successful load
                    // stay behind the error state.
                    binding.recyclerView.finishError()
                }
                else -> Logger.log("when - else empty")
            }
        }

        // Runs after the observer is registered, so the first result is handled by the block
        // above.
        loadNotices()
    }

    private fun loadNotices() {
        noticesViewModel.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touch the lazy binding so the content view is set before initialization
        binding
    }

    inner class NotificationAdapter(context: Context) :
        AdapterPlus<Notification>(context) {
        override fun onCreateViewHolder(
            parent: ViewGroup?,
            viewType: Int,
            inflater: LayoutInflater?
        ): BaseViewHolder<Notification> {
            return NotificationViewHolder(
                inflate(LayoutIds.item_notification, parent)
            )
        }

        inner class NotificationViewHolder(view: View) : BaseViewHolder<Notification>(view) {
            private val itemBinding = ItemNotificationBinding.bind(view)

            override fun bind(position: Int, item: Notification?) {
                // A null item sets the title and time to null, which a TextView shows as empty.
                itemBinding.title.text = item?.title
                itemBinding.content.text = PriceFormatter.formatContent(item?.content)
                itemBinding.time.text = item?.time
            }
        }
    }
}
