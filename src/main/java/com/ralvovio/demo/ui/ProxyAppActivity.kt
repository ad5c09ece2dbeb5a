/*
 * Shows the loaded ProxyItems as a searchable list where the user ticks apps, each identified by
 * its package name, and saves the choice through AppFlags. onCreate inflates the layout, and
 * onDecorReady builds the adapter, seeds `selectedKeys` from the saved string and loads all items
 * off the main thread before showing them sorted. Search text runs through ProxyFilter, which
 * picks from the full `items` list, and a row tap toggles its key and saves the selected items.
 * `adapter.selectedKeys` holds the selection, and each `item.selected` flag is re-derived from it,
 * so the adapter must exist before isSelected, clearSelection or loadSelection run.
 */
package com.ralvovio.demo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.SearchView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.ListUtils
import com.ralvovio.demo.MenuRes
import com.ralvovio.demo.tv.ui.ParentActivity
import rx.Observable
import android.widget.PopupMenu
import com.ralvovio.demo.ProxyAppBinding
import com.ralvovio.demo.ProxyItem
import com.ralvovio.demo.ProxyItemBinding
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.splitKeys

import java.util.Comparator
import java.util.Locale

class ProxyAppActivity : ParentActivity() {

    /**
     * Reading this also forces the lazy inflation, so the first access sets the content view.
     */
    private val binding: ProxyAppBinding
        get() = viewHolder as ProxyAppBinding

    /**
     * Orders by ProxyItem's own compareTo, and gives 0 when the first item is null.
     */
    object ItemOrderComparator : Comparator<ProxyItem> {
        override fun compare(p0: ProxyItem?, p1: ProxyItem?): Int {
            return p0?.compareTo(p1!!) ?: 0
        }
    }

    /**
     * Compares labels with a collator for the China locale, using the ICU collator on API 24 and
     * above and java.text otherwise; a new instance is fetched for each comparison.
     */
    object ChineseNameComparator : Comparator<ProxyItem> {
        override fun compare(p0: ProxyItem?, p1: ProxyItem?): Int {
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                android.icu.text.Collator.getInstance(Locale.CHINA).compare(p0?.label, p1?.label)
            } else {
                java.text.Collator.getInstance(Locale.CHINA).compare(p0?.label, p1?.label)
            }
        }
    }

    /**
     * Assigned in onDecorReady; the selection helpers read it, so they must not run earlier.
     */
    lateinit var adapter: ProxyAdapter

    inner class ProxyAdapter(context: Context) : AdapterPlus<ProxyItem>(context), Filterable {
        /**
         * Full unfiltered list from the load; the filter and loadSelection read this, while the
         * adapter's data holds only the rows on screen.
         */
        val items = mutableListOf<ProxyItem>()
        /**
         * Package names of the chosen apps; a set, so toggling the same package twice cannot leave
         * duplicates.
         */
        val selectedKeys = hashSetOf<String>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): BaseViewHolder<ProxyItem> {
            return ProxyViewHolder(inflate(LayoutIds.item_proxy_app, parent))
        }

        private val filter = ProxyFilter()
        override fun getFilter(): Filter {
            return filter
        }

        inner class ProxyFilter : Filter() {
            /**
             * An empty query, or no loaded items, copies the whole list; otherwise it keeps items
             * whose label or package name contains the query, matched case-sensitively, and an
             * exception on one item only drops that item.
             */
            override fun performFiltering(p0: CharSequence): FilterResults {
                return FilterResults().also { filteredResults ->
                    val filterList = mutableListOf<ProxyItem>()
                    if (ListUtils.isEmpty(items) || TextUtils.isEmpty(p0)) {
                        filterList += items
                    } else {
                        items.forEach { item ->
                            try {
                                if (item.label.contains(p0) || item.packageName.contains(p0)) {
                                    filterList += item
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    filterList.forEach { item ->
                        item.selected = isSelected(item)
                    }
                    // Both sorts are stable, so the second one keeps the collated name order among
                    // items that ItemOrderComparator ranks equal; two tied items stay
                    // alphabetical.
                    filterList.sortWith(ChineseNameComparator)
                    filterList.sortWith(ItemOrderComparator)

                    filteredResults.values = filterList
                    filteredResults.count = filterList.size
                }
            }

            /**
             * Runs on the main thread with the list built above; if the cast throws, setData is
             * skipped and the trace is printed.
             */
            override fun publishResults(p0: CharSequence, p1: FilterResults) {
                refresh()
                try {
                    setData(p1.values as List<ProxyItem>, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        inner class ProxyViewHolder(view: View) : BaseViewHolder<ProxyItem>(view) {
            private val binding = ProxyItemBinding.bind(view)

            init {
                view.setOnClickListener {
                    onItemClick(this, this@ProxyAdapter, it)
                }
            }

            /**
             * Only the key set changes here; refreshItem redraws the single row, whose bind reads
             * isSelected, and loadSelection then saves the new selection.
             */
            private fun onItemClick(holder: ProxyViewHolder, adapter: ProxyAdapter, view: View) {
                if (isSelected(holder.item)) {
                    adapter.selectedKeys -= holder.item.packageName
                } else {
                    adapter.selectedKeys += holder.item.packageName
                }
                adapter.refreshItem(holder.position)
                loadSelection()
            }

            /**
             * With auto switch off the row is disabled and shown unticked, even if its package is
             * in selectedKeys.
             */
            override fun bind(position: Int, item: ProxyItem) {
                itemView.isEnabled = AppFlags.isAutoSwitch
                binding.icon.setImageDrawable(item.icon)
                binding.label.text = item.label
                binding.packageName.text = item.packageName
                binding.checkBox.isChecked = AppFlags.isAutoSwitch && isSelected(item)
            }
        }
    }

    /**
     * Inflating also sets the content view and, for data-binding layouts, ties bindings to this
     * activity's lifecycle.
     */
    private val viewHolder by lazy {
        ProxyAppBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            if (it is ViewDataBinding) it.lifecycleOwner = this
        }
    }

    /**
     * Subscription for the initial load, cancelled in onDestroy so the callback cannot touch a
     * destroyed activity.
     */
    private var loading: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding forces the lazy inflation, which calls setContentView before onDecorReady
        // runs.
        binding
    }


    override fun onDestroy() {
        loading?.unsubscribe()
        super.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDecorReady(savedInstanceState: Bundle?) {
        super.onDecorReady(savedInstanceState)
        binding.autoSwitch.isChecked = AppFlags.isAutoSwitch
        binding.autoSwitch.setOnCheckedChangeListener { _, p1 ->
            AppFlags.saveAutoSwitch(p1)
            adapter.notifyDataSetChanged()
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        adapter = ProxyAdapter(context)
        binding.recycler.adapter = adapter
        adapter.selectedKeys.addAll(AppFlags.savedSelected.splitKeys())
        showProgress()
        // doOnNext copies the loaded elements into adapter.items in load order; map then flags and
        // sorts only the emitted list, which reaches the adapter on the main thread, and errors
        // are only printed.
        loading = AppFlags.findAllItems()
            .doOnNext { proxyItems: MutableList<ProxyItem> ->
                adapter.items.clear()
                adapter.items += proxyItems
            }
            .map { items ->
                items.forEach { item ->
                    item.selected = isSelected(item)
                }
                items.sortWith(ChineseNameComparator)
                items.sortWith(ItemOrderComparator)
                items
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                adapter.setData(items, false)
                refreshCount()
            }, {
                it.printStackTrace()
            })

        binding.searchView.onActionViewCollapsed()
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each keystroke re-filters; clearing the text restores the full list.
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.getFilter().filter(newText)
                return true
            }
        })

        binding.moreButton.setOnClickListener { v: View ->
            val popupMenu = PopupMenu(context, v)
            popupMenu.menuInflater.inflate(MenuRes.menu_proxy_app, popupMenu.menu)
            popupMenu.show()

            popupMenu.setOnMenuItemClickListener proxyItemClick@{
                when (it.itemId) {
                    // Reset clears the selection, turns auto switch off and erases the saved
                    // selection.
                    ViewIds.actionReset -> {
                        clearSelection()
                        AppFlags.saveAutoSwitch(false)
                        AppFlags.saveSelected(null)
                        binding.autoSwitch.isChecked = false
                    }

                    // Auto turns the switch on, then marks every row in adapter.data whose package
                    // is in the fetched allowed set, re-sorts, saves and updates the title.
                    ViewIds.actionAuto -> {
                        clearSelection()
                        AppFlags.saveAutoSwitch(true)
                        AppFlags.saveSelected(null)
                        binding.autoSwitch.isChecked = true
                        showProgress()
                        val allowedItems = AppConfig.fetchAllowedItems()
                        allowedItems
                            .subscribe({ setItems ->
                                adapter.data.forEach { item ->
                                    if (setItems.contains(item.packageName)) {
                                        item.selected = true
                                        adapter.selectedKeys += item.packageName
                                    }
                                }
                                adapter.data.sortWith(ItemOrderComparator)
                                loadSelection()
                                refreshCount()
                                adapter.notifyDataSetChanged()
                            }, {
                                refreshCount()
                            })
                    }
                    else -> return@proxyItemClick false
                }
                return@proxyItemClick true
            }
        }

    }

    /** The title counts the apps chosen. */
    private fun refreshCount() {
        // The count is the size of selectedKeys, so saved packages absent from the loaded list are
        // still counted; three keys give proxy_app_count formatted with 3.
        title = getString(StringIds.proxy_app_count, adapter.selectedKeys.size)
    }

    private fun isSelected(item: ProxyItem): Boolean {
        return adapter.selectedKeys.contains(item.packageName)
    }

    /**
     * Unflags the current rows and re-sorts them by name, then an empty filter rebuilds the shown
     * list from items asynchronously.
     */
    private fun clearSelection() {
        adapter.selectedKeys.clear()
        adapter.data.forEach { item ->
            item.selected = false
        }
        adapter.data.sortWith(ChineseNameComparator)
        adapter.getFilter().filter("")
    }

    private fun loadSelection() {
        // Reads the full items list rather than the filtered rows, so ticks hidden by a search are
        // kept, while keys with no loaded item are dropped from what is saved; the save runs on an
        // io thread.
        Observable.from(adapter.items)
            .filter { item -> isSelected(item) }
            .toList()
            .observeOn(Schedulers.io())
            .subscribe({ selectedItems: List<ProxyItem> ->
                AppFlags.saveSelected(selectedItems)
            })
    }

}
