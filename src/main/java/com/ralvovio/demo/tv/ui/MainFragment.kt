/*
 * Builds a Leanback browse screen of movie rows plus a row of text tiles, and changes the screen
 * background to follow the focused movie. Setup runs once from onActivityCreated: the background
 * manager and screen metrics first, then the title and colors, then the rows, then the listeners.
 * Focusing a movie stores its background URL and restarts a one-shot Timer. When the timer fires,
 * its task posts to the main-thread handler, which loads the image with Glide at screen size into
 * the BackgroundManager. Clicking a movie opens the details screen, while clicking a text tile
 * opens the error screen or shows a toast.
 */
package com.ralvovio.demo.tv.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralvovio.demo.CardPresenter
import com.ralvovio.demo.CategoryRepository
import com.ralvovio.demo.ColorRes
import com.ralvovio.demo.DrawableResources
import com.ralvovio.demo.MovieInfo
import com.ralvovio.demo.StringIds
import java.io.Serializable
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

/**
 * Loads a grid of cards with movies to browse.
 */
class MainFragment : BrowseSupportFragment() {

    /**
     * Attached to the activity window in setupBackgroundManager; updateBackground sets each loaded
     * drawable on it.
     */
    private lateinit var backgroundManager: BackgroundManager
    /**
     * Holds the one pending delayed background task. Each movie selection replaces it, and a load
     * or onDestroy cancels it, so moving quickly through cards loads only the last one.
     */
    private var backgroundTimer: Timer? = null
    /**
     * Written by the selection listener and read later on the main thread when the delayed task
     * fires, so the task loads whichever movie was selected last.
     */
    private var currentBackgroundUri: String? = null
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; the Timer task uses it to leave the Timer thread before touching Glide and
     * views.
     */
    private val handler = Handler()
    /**
     * Filled with the default display size; updateBackground uses its width and height as the
     * Glide target size.
     */
    private lateinit var metrics: DisplayMetrics
    /**
     * Shown as the Glide placeholder while a background image loads.
     */
    private var defaultBackground: Drawable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs first because it fills metrics and defaultBackground, which every later background
        // load reads.
        setupBackgroundManager()
        setupUi()
        setupRows()
        setupEventHandlers()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops any pending background task so it cannot post a load after the fragment is gone.
        backgroundTimer?.cancel()
    }

    /**
     * Builds NUM_ROWS movie rows and one text row, then installs them as the fragment adapter.
     */
    private fun setupRows() {
        val movies = CategoryRepository.getMovies()
        val listRowAdapter = ArrayObjectAdapter(ListRowPresenter())
        val cardPresenter = CardPresenter()
        for (i in 0 until NUM_ROWS) {
            // Row 0 keeps the repository order, and each later row shuffles the same list in
            // place, so every row after the first is a new permutation of the one before.
            if (i != 0) {
                Collections.shuffle(movies)
            }
            val movieListRowAdapter = ArrayObjectAdapter(cardPresenter)
            // Fills 15 cards from the first five movies in turn: j from 0 to 14 gives indices 0,
            // 1, 2, 3, 4 three times, so the list needs at least five entries.
            for (j in 0 until NUM_ITEMS_PER_ROW) {
                movieListRowAdapter.add(movies[j % 5])
            }
            // The header id equals the row index 0 to 5, and the category name list must have at
            // least NUM_ROWS entries.
            val header = HeaderItem(i.toLong(), CategoryRepository.getCategoryNames()[i])
            listRowAdapter.add(ListRow(header, movieListRowAdapter))
        }
        // Uses id NUM_ROWS, which is 6, so it follows the movie row ids without clashing.
        val gridHeader = HeaderItem(NUM_ROWS.toLong(), "PREFERENCES")

        val gridPresenter = TextViewPresenter()
        val gridRowAdapter = ArrayObjectAdapter(gridPresenter)
        gridRowAdapter.add(resources.getString(StringIds.grid_view))
        // The click listener finds this tile by checking whether the clicked text contains this
        // same string, so the other tile labels must not contain it.
        gridRowAdapter.add(getString(StringIds.error_fragment))
        gridRowAdapter.add(resources.getString(StringIds.personal_settings))
        listRowAdapter.add(ListRow(gridHeader, gridRowAdapter))
        adapter = listRowAdapter
    }

    private fun setupBackgroundManager() {
        backgroundManager = BackgroundManager.getInstance(requireActivity())
        backgroundManager.attach(requireActivity().window)
        defaultBackground = ContextCompat.getDrawable(requireActivity(), DrawableResources.default_background)
        metrics = DisplayMetrics()
        // Reads the default display size into metrics for sizing background loads.
        val wm = requireActivity().getWindowManager()
        val display = wm.defaultDisplay
        display.getMetrics(metrics)
    }

    private fun setupEventHandlers() {
        setOnSearchClickedListener {
            Toast.makeText(requireActivity(), "Implement your own in-app search", Toast.LENGTH_LONG).show()
        }
        onItemViewClickedListener = ItemClickListener()
        onItemViewSelectedListener = ItemSelectedListener()
    }

    private fun setupUi() {
        title = getString(StringIds.browse_title)
        // Shows the category headers column; with the next flag set, Back from the rows returns
        // focus to the headers.
        headersState = BrowseSupportFragment.HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        // set fastLane (or headers) background color
        brandColor = ContextCompat.getColor(requireActivity(), ColorRes.fastlane_background)
        // set search icon color
        searchAffordanceColor = ContextCompat.getColor(requireActivity(), ColorRes.search_opaque)
    }

    /**
     * Loads the image at uri into a target the size of the screen and hands it to the background
     * manager when ready; the placeholder stands in until then.
     */
    private fun updateBackground(uri: String?) {
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        Glide.with(requireActivity())
                .load(uri)
                .asDrawable()
                .placeholder(defaultBackground)
                .into<SimpleTarget<Drawable>>(
                        object : SimpleTarget<Drawable>(width, height) {
                            override fun onResourceReady(
                                    drawable: Drawable,
                                    transition: Transition<in Drawable>?
                            ) {
                                backgroundManager.setDrawable(drawable)
                            }
                        })
        // Once the load has started the timer has nothing left to do, so it is cancelled; the next
        // selection creates a fresh one.
        backgroundTimer?.cancel()
    }

    private fun startBackgroundTimer() {
        // Cancels the previous timer before making a new one, so only the last selection within
        // the 300 ms delay triggers a load.
        backgroundTimer?.cancel()
        backgroundTimer = Timer()
        backgroundTimer?.schedule(UpdateBackgroundTask(), BACKGROUND_DELAY_MS.toLong())
    }

    inner class ItemClickListener : OnItemViewClickedListener {

        override fun onItemClicked(
                itemViewHolder: Presenter.ViewHolder,
                item: Any,
                rowViewHolder: RowPresenter.ViewHolder,
                row: Row
        ) {
            if (item is MovieInfo) {
                // Passes the movie under the "Movie" extra and animates its card image as the
                // shared element named "hero"; the cast requires the clicked card view to be an
                // ImageCardView.
                val intent = Intent(requireActivity(), DetailsActivity::class.java)
                intent.putExtra("Movie", item as Serializable)
                val bundle = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(
                                requireActivity(),
                                (itemViewHolder.view as ImageCardView).mainImageView,
                                "hero")
                        .toBundle()
                startActivity(intent, bundle)
            } else if (item is String) {
                // Any text containing the error label opens the error screen; the other tiles just
                // echo their text in a toast.
                if (item.contains(getString(StringIds.error_fragment))) {
                    val intent = Intent(requireActivity(), BrowseErrorActivity::class.java)
                    startActivity(intent)
                } else {
                    Toast.makeText(requireActivity(), item, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private inner class ItemSelectedListener : OnItemViewSelectedListener {

        override fun onItemSelected(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?,
                rowViewHolder: RowPresenter.ViewHolder,
                row: Row
        ) {
            // Only movie cards change the background; focus on a text tile leaves the current
            // background in place.
            if (item is MovieInfo) {
                currentBackgroundUri =
                        item.getBackgroundImageUrl()
                startBackgroundTimer()
            }

        }
    }

    private inner class UpdateBackgroundTask : TimerTask() {

        override fun run() {
            // The Timer runs this on its own thread, so the load is posted to the handler.
            handler.post { updateBackground(currentBackgroundUri) }
        }
    }

    private inner class TextViewPresenter : Presenter() {

        /**
         * Builds a centred 200 by 200 pixel text tile, made focusable so the D-pad can select it.
         */
        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(CARD_WIDTH, CARD_HEIGHT)
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.setBackgroundColor(ContextCompat.getColor(requireActivity(), ColorRes.default_background))
            view.setTextColor(Color.WHITE)
            view.gravity = Gravity.CENTER
            return Presenter.ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            (viewHolder.view as TextView).text = item as String
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {

        }
    }

    companion object {
        private val TAG = "MainFragment"

        private val BACKGROUND_DELAY_MS = 300
        private val CARD_WIDTH = 200
        private val CARD_HEIGHT = 200
        private val NUM_ROWS = 6
        private val NUM_ITEMS_PER_ROW = 15
    }
}
