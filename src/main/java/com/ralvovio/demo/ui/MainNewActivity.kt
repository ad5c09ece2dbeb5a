/*
 * Hosts the main screen: a three-page ViewPager (connect, store, mine) kept in step with a bottom
 * navigation bar. The pager adapter creates fragments on demand and keeps them in fragmentCache by
 * position. getCurrentFragment and the page-change listener read that cache to tell pages when
 * they are shown or hidden. Tapping a navigation item moves the pager, and each page change checks
 * the matching menu item, so either side can drive the other. The activity is registered with
 * RxBus from onCreate to onDestroy and overrides two base handlers only to add their subscription
 * tags.
 */
package com.ralvovio.demo.ui

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.MainActivityBinding
import com.ralvovio.demo.SignInStatus
import com.ralvovio.demo.ViewIds
import com.ralvovio.demo.tv.ui.ParentFragment

class MainNewActivity : MainBaseActivity() {

    /**
     * Maps each position to its fragment and is filled by getItem and instantiateItem; a position
     * has no entry until the pager first builds or restores that page.
     */
    private val fragmentCache = SparseArray<ParentFragment>()

    /**
     * The first access inflates the layout and sets it as the content view. For a data-binding
     * layout it also makes this activity the lifecycle owner, so bound LiveData updates follow the
     * activity's lifecycle.
     */
    private val binding: MainActivityBinding by lazy {
        MainActivityBinding.inflate(layoutInflater)
            .apply {
                setContentView(root)
                if (this is ViewDataBinding) {
                    lifecycleOwner = this@MainNewActivity
                }
            }
    }

    private fun selectTab(newIndex: Int) {
        binding.viewPager.currentItem = newIndex
    }

    /**
     * Returns null while the current page has not yet been built or restored.
     */
    override fun getCurrentFragment(): ParentFragment? {
        return fragmentCache[binding.viewPager.currentItem]
    }

    override fun onResumeCurrent() {
        super.onResumeCurrent()
        getCurrentFragment()?.onFragmentShown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Accessing the binding inflates the layout and sets the content view
        binding
        initViews()
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        binding.viewPager.run {
            // With only three pages, a limit of 3 keeps every page that has been created attached
            // while tabs change.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            addOnPageChangeListener(pageChangeListener)
        }
        // Returning true lets the bar show the tapped item as selected; returning false leaves the
        // selection to onPageSelected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                ViewIds.actionConnect -> {
                    selectTab(0)
                }
                ViewIds.actionDiscover -> {
                    // On this channel the Discover tab opens only after requireUser delivers a
                    // user; otherwise the tab does not change.
                    if (AppConfig.instance.channel == "v2b") {
                        requireUser { user ->
                            selectTab(1)
                        }
                        // the page change checks the tab once a user is delivered
                        return@setOnNavigationItemSelectedListener false
                    } else {
                        selectTab(1)
                    }
                }
                ViewIds.actionAbout -> {
                    selectTab(2)
                }
                else -> return@setOnNavigationItemSelectedListener false
            }
            return@setOnNavigationItemSelectedListener true
        }
    }

    @Subscribe(tags = [Tag("sign_in_request")], thread = EventThread.MAIN_THREAD)
    override fun onSignRequest(url: String) {
        super.onSignRequest(url)
    }

    @Subscribe(tags = [Tag("sign_in_status_changed")], thread = EventThread.MAIN_THREAD)
    override fun onSignStatusChanged(signInStatus: SignInStatus) {
        super.onSignStatusChanged(signInStatus)
    }

    /**
     * Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed and
     * the others stay started.
     */
    private val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager, 1) {
        override fun getItem(position: Int): Fragment {
            // A cached fragment is reused unless it is detached; in that case a new instance
            // replaces it in the cache.
            if (fragmentCache[position] == null || fragmentCache[position].isDetached) {
                val fragment = when (position) {
                    0 -> MainConnectFragment.create()
                    1 -> {
                        MainStorePageFragment.newInstance()
                    }
                    2 -> MainMineFragment.newInstance()
                    else -> MainConnectFragment.create()
                }
                fragmentCache.put(position, fragment)
            }
            return fragmentCache[position]
        }

        override fun getCount(): Int {
            return 3
        }

        // A page the fragment manager restored is cached too, so the lookups reach the shown one.
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { fragmentCache.put(position, it as ParentFragment) }

        override fun saveState(): Parcelable? {
            return null
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Checking the menu item keeps the bar in step when the page changes by swipe or from
        // code, such as the Discover page opened after requireUser.
        override fun onPageSelected(position: Int) {
            binding.bottomNavigation.menu.getItem(position).isChecked = true
            // Calls getItem for every position, not only the cached ones, so a page that was never
            // built is created here just to receive onFragmentHidden.
            for (i in 0 until pagerAdapter.count) {
                val fragment = pagerAdapter.getItem(i) as ParentFragment
                if (i == position) {
                    fragment.onFragmentShown()
                } else {
                    fragment.onFragmentHidden()
                }
            }
        }
    }

    companion object
}
