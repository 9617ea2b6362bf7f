/*
 * Shows search results as two tabs, the local library and YouTube, built from the query, origin
 * and index in this fragment's arguments. onActivityCreated builds the page list once, connects
 * the adapter, tabs and listeners, and picks the starting tab. Later searches reach the pages
 * through handleIntent as an event instead of a rebuild. The YouTube page is kept in
 * multiSourceFragment when its factory runs, so tab selection and back presses can reach it.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.music.player.eventbus.SearchChangeEvent
import com.music.player.module.search.MultiSourceSearchFragment
import com.music.v4.gui.base.BaseFragment
import app.core.EventBusUtils as EventPoster
import app.core.SearchFragmentItem
import music.download.free.muiscplayer.offline.mp3player.R

class SearchPagerFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var adapter: SearchPagerAdapter? = null
    /**
     * Set only when the YouTube page factory runs; null until then.
     */
    private var multiSourceFragment: MultiSourceSearchFragment? = null
    private var queryListener: ((String) -> Unit)? = null

    override fun getScreen(): String? = null

    /**
     * The index argument is a string that must parse as an integer when present; if it is absent,
     * the index is 0. The factories capture these values, so pages built later still use the query
     * from when the list was made.
     */
    private fun getFragmentList(query: String, searchFrom: String): List<SearchFragmentItem> {
        val list = mutableListOf<SearchFragmentItem>()
        val actionSource = getActionSource()
        val index = arguments?.getString("index")?.toInt() ?: 0
        val queryFrom = arguments?.getString("query_from")

        list.add(SearchFragmentItem(
            getString(R.string.a2z),
            "Library",
            { LocalSearchFragment.newInstance(query, searchFrom, queryFrom, index).setActionSource(actionSource) }
        ))

        list.add(SearchFragmentItem(
            getString(R.string.a2x),
            "Youtube",
            {
                multiSourceFragment = MultiSourceSearchFragment()
                (multiSourceFragment!!.setQuery(query).setActionSource(actionSource) as MultiSourceSearchFragment)
                    .setSearchFrom(searchFrom)
                    .setQueryFrom(queryFrom)
                    .setIndex(index)
            }
        ))

        return list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hb, container, false)

    /**
     * Posts the current query, action source and query_from as a SearchChangeEvent on the event
     * bus; the pages are not rebuilt here.
     */
    override fun handleIntent() {
        EventPoster.post(SearchChangeEvent(
            arguments?.getString("query"),
            getActionSource(),
            getArguments()?.getString("query_from")
        ))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val v = view ?: return
        // Missing arguments fall back to an empty query and "songs".
        val query = arguments?.getString("query", null) ?: ""
        val searchFrom = arguments?.getString("search_from", "songs") ?: "songs"
        val fragmentList = getFragmentList(query, searchFrom)

        adapter = SearchPagerAdapter(childFragmentManager, fragmentList)
        viewPager = v.findViewById<ViewPager>(R.id.a0o)?.apply {
            adapter = this@SearchPagerFragment.adapter
        }
        tabLayout = v.findViewById<TabLayout>(R.id.a74)?.apply {
            setupWithViewPager(viewPager)
        }

        viewPager?.addOnPageChangeListener(this)
        // Starts on the YouTube tab (index 1) when the query came from a hot word, otherwise on
        // Library.
        viewPager?.currentItem = if (isFromHotWord()) 1 else 0
        tabLayout?.addOnTabSelectedListener(tabSelectedListener)
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab maps to position 0, the Library page. Selecting YouTube sets
            // switch_web_search as the key_source in that page's arguments.
            val tag = adapter?.items?.get(tab?.position ?: 0)?.tab ?: "Library"
            if ("Youtube" == tag) {
                multiSourceFragment?.arguments?.putString(
                    "key_source",
                    "switch_web_search"
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Takes the back press only when the YouTube page is visible and handles it itself.
     */
    override fun onBackPressed(): Boolean = multiSourceFragment?.takeIf { it.isVisibility() }?.onBackPressed() == true

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager?.removeOnPageChangeListener(this)
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
    }

    private fun isFromHotWord(): Boolean =
        "hot_word" == arguments?.getString("query_from")

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        queryListener?.invoke(adapter?.items?.get(position)?.tab ?: "Library")
    }
}
