/*
 * Lists orders in a refreshable list with separate empty and error states. onCreate sets the
 * layout. onDecorReady then sets up the list, its spacing and adapter, and the observer on
 * OrderListViewModel before starting the first load. Two paths both end in list(): loadOrders
 * prepares the list with LoadMode.Get for the first load and for error retries, and
 * pull-to-refresh prepares it with LoadMode.Refresh. On success the observer clears the adapter
 * and then shows either the empty state or the new rows.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovio.common.widget.plus.df.PlusRecyclerView
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.ItemOrderBinding
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.LoadMode
import com.ralvovio.demo.Logger
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.demo.SpaceItemDecoration
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.presentation.bean.Order
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.order.OrderListViewModel

class OrderListActivity : ParentActivity() {
    private lateinit var listViewModel: OrderListViewModel

    /**
     * Looked up on first access, which has to come after the setContentView call in onCreate.
     */
    private val recyclerView: PlusRecyclerView by lazy { findViewById(ViewIds.recycler) }
    private var adapter: OrderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the base class goes on to onDecorReady, which reads recyclerView.
        setContentView(LayoutIds.activity_orders)
    }

    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Refresh uses LoadMode.Refresh, unlike loadOrders, so the list can tell a pull-to-refresh
        // from a first load.
        recyclerView.setOnRefreshListener {
            recyclerView.prepareRefresh(LoadMode.Refresh)
            listViewModel.list()
        }
        // Retrying from the error state reuses the first-load path with LoadMode.Get.
        recyclerView.setOnErrorListener { loadOrders() }
        recyclerView.getRecycler().addItemDecoration(
            SpaceItemDecoration(
                0,
                SpaceItemDecoration.Orientation.Vertical,
                context.resources.getDimensionPixelOffset(DimenResources.sizeMarginSmall),
                context.resources.getDimensionPixelOffset(DimenResources.sizeMarginSmall),
            )
        )
        adapter = OrderAdapter(context)
        recyclerView.adapter = adapter

        listViewModel = ViewModelProviders.of(this).get(OrderListViewModel::class.java)
        listViewModel.observerData(this) {
            when (it) {
                is Resource.Success -> {
                    // Cleared before the emptiness check, so an empty result leaves no rows from
                    // an earlier load.
                    adapter?.clear()
                    val data = it.data
                    // Only a non-null empty list shows the empty state. Null data falls to the
                    // else branch, so setData receives null and the refresh finishes normally.
                    if (data?.isEmpty() == true) {
                        recyclerView.finishEmpty()
                    } else {
                        adapter?.setData(data, false)
                        recyclerView.finishRefresh()
                    }
                }
                is Resource.Failure -> {
                    // Existing rows are kept here, since only the success branch clears the
                    // adapter.
                    recyclerView.finishError()
                }
                else -> Logger.log("when - else empty")
            }
        }

        loadOrders()
    }

    private fun loadOrders() {
        recyclerView.apply {
            prepareRefresh(LoadMode.Get)
        }
        listViewModel.list()
    }

    inner class OrderAdapter(context: Context) : AdapterPlus<Order>(context) {
        override fun onCreateViewHolder(
            parent: ViewGroup?,
            viewType: Int,
            inflater: LayoutInflater?
        ): BaseViewHolder<Order> {
            return OrderViewHolder(inflate(LayoutIds.item_order, parent))
        }

        inner class OrderViewHolder(itemView: View) : BaseViewHolder<Order>(itemView) {
            private val itemBinding = ItemOrderBinding.bind(itemView)

            override fun bind(position: Int, item: Order?) {
                itemBinding.planName.text = item?.plan?.name
                // A missing order or price falls back to "0.00" before formatting.
                itemBinding.price.text = PriceFormatter.formatAmount(item?.price ?: "0.00") + ""
                // A missing order or creation time is formatted as 0L instead.
                itemBinding.createTime.text = PriceFormatter.formatTime(item?.createTime?.time ?: 0L)
            }
        }
    }
}
