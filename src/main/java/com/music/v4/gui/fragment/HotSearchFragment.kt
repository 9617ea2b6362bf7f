/*
 * Shows the search screen as a list of page components: a search-history block first, then either
 * remote search components plus a hot-word block, or recommended sites built locally, depending on
 * isSearchRecommendEnabled. The base list fragment calls loadData, and buildItems turns each
 * PageComponent into a list item through AbsPageComponentViewHolder.create. Event-bus handlers for
 * history updates and clears rebuild only the history item in the adapter's current list and put
 * it back at index 0. A scroll listener records whether the list sits at its top, and only then
 * does a history update scroll back to the first item. Injection in onCreate must happen before
 * loadData uses jsonApiService.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPrefs
import app.core.ComponentProvider2
import app.core.DimensionUtils
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.ExposureCache
import app.core.ListItem
import app.core.NetworkUtils2
import app.core.PageComponent
import app.core.isSearchRecommendEnabled
import app.core.filterPlayableComponents
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.RecommendAppInfo
import com.music.player.data.remote.JsonApiService
import com.music.player.eventbus.ClearHistoryEvent
import com.music.player.eventbus.UpdateHistoryEvent
import com.music.player.module.trending.VerticalSpaceDecoration
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.HotSearchAdapter
import com.music.v4.gui.mixlist.viewholder.AbsPageComponentViewHolder
import com.music.v4.gui.model.HotSearchInfo
import com.music.v4.gui.model.RemoteComponents
import javax.inject.Inject
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.schedulers.Schedulers

/**
 * [历史搜索、推荐分类]页面
 */
class HotSearchFragment : BaseListFragment<List<PageComponent>>() {
    /**
     * Set by scrollListener after each scroll state change, and true only when the list cannot
     * scroll further up. This keeps a history update from pulling the user away from content
     * further down.
     */
    private var autoScroll = true

    /**
     * Set through FragmentInjector in onCreate and read by loadSearchComponents, so reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    @set:Inject
    lateinit var jsonApiService: JsonApiService

    /**
     * Passed to every view holder created here. It starts as "songs" and is replaced from
     * arguments in onActivityCreated, so items built before that get the default.
     */
    private var searchFrom = "songs"

    /**
     * The cast in onCreate throws ClassCastException if the object returned by
     * ComponentProvider2.get does not implement this interface.
     */
    interface FragmentInjector {
        fun inject(fragment: HotSearchFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as FragmentInjector).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The default given to getString covers only a missing key; the elvis fallback covers a
        // missing arguments bundle.
        searchFrom = arguments?.getString("search_from", "songs") ?: "songs"
        // Removed again in onDestroyView, so the listener is only attached while the view exists.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val space = DimensionUtils.dpToPx(8)
        val topPadding = DimensionUtils.dpToPx(16)
        // Leaves 8 dp between items and 16 dp above the first one, converted to pixels for the
        // screen density.
        recyclerView.addItemDecoration(VerticalSpaceDecoration(space, space, topPadding))
        // Paired with the unregister in onDestroyView, so history events only reach the fragment
        // while its view exists.
        EventBusHelper.register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.removeOnScrollListener(scrollListener)
        // Clears whatever ExposureCache holds under this fragment's "hot_search" source when the
        // view goes away.
        ExposureCache.clear(getPositionSource())
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UpdateHistoryEvent?) {
        if (event == null) return
        val query = event.query ?: return
        val debugInfo = AppPrefs.getPreferences().getBoolean("be_debug_info", false)
        // Works on a copy, so the adapter's own list only changes through setData.
        val list = adapter.getItemList().toList()
        val oldHistoryData = list.find {
            (it.data as? PageComponent)?.type == "SEARCH_HISTORY"
        }
        val newList = list.toMutableList()
        // With a list of [hot words, sites] and no history item, the new block holds just the
        // event's query. With [history, hot words], the old item is removed and rebuilt from
        // stored history.
        val newData = if (oldHistoryData != null) {
            newList.remove(oldHistoryData)
            refreshHistoryItem(oldHistoryData.data as PageComponent)
        } else {
            PageComponent(
                activity?.getString(R.string.qh) ?: "",
                "SEARCH_HISTORY",
                mutableListOf(query)
            )
        }
        // The history item goes to index 0 in both branches, whether or not it existed before.
        newList.add(
            0,
            AbsPageComponentViewHolder.create(
                newData,
                debugInfo,
                getPositionSource(),
                this,
                searchFrom
            )
        )
        adapter.setData(newList)
        if (adapter.getItemCount() >= 0) {
            emptyView?.setVisibility(View.GONE)
        }
        // Scrolls only when the user was at the top at the last scroll state change.
        if (autoScroll) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ClearHistoryEvent?) {
        if (event == null) return
        val list = adapter.getItemList().toList()
        // With no history item in the list there is nothing to clear, so the event is ignored.
        val oldHistoryData = list.find {
            (it.data as? PageComponent)?.type == "SEARCH_HISTORY"
        } ?: return
        val newList = list.toMutableList()
        newList.remove(oldHistoryData)
        // When clearAll is false, stored history may still hold entries, so the item is rebuilt
        // from it. When it is true, the block is dropped entirely.
        if (!event.clearAll) {
            val debugInfo = AppPrefs.getPreferences().getBoolean("be_debug_info", false)
            val pageData = refreshHistoryItem(oldHistoryData.data as PageComponent)
            val listItem = AbsPageComponentViewHolder.create(
                pageData,
                debugInfo,
                getPositionSource(),
                this,
                searchFrom
            )
            newList.add(0, listItem)
        }
        adapter.setData(newList)
    }

    /**
     * Keeps the component's type and title, turning a null title into an empty string, and
     * replaces its contents with the whole stored search history. Unlike the loaders below, it
     * does not cap the history at 10 entries.
     */
    private fun refreshHistoryItem(component: PageComponent): PageComponent {
        val contentList = component.contents.filterIsInstance<String>().toMutableList().apply {
            clear()
            addAll(AppPrefs.getSearchHistory())
        }
        return PageComponent(
            component.title ?: "",
            component.type,
            contentList
        )
    }

    override fun loadData(pageOffset: String, loadType: Int): Observable<List<PageComponent>> {
        return if (isSearchRecommendEnabled) {
            loadSearchComponents(pageOffset)
        } else {
            // Runs on the io scheduler because it reads stored history and the recommended apps.
            Observable.fromCallable { buildLocalItems(this) }
                .subscribeOn(Schedulers.io())
        }
    }

    override fun buildItems(list: List<PageComponent>): List<ListItem> {
        val debugInfo = AppPrefs.getPreferences().getBoolean("be_debug_info", false)
        return list.map {
            AbsPageComponentViewHolder.create(
                it,
                debugInfo,
                getPositionSource(),
                this,
                searchFrom
            )
        }
    }

    override fun createAdapter(): BaseAdapter {
        return HotSearchAdapter(mActivity, null)
    }

    override fun isRefreshEnabled(): Boolean = true

    override fun getLoadKey(loadType: Int): String = ""

    // Without a network connection the last argument is forced to 1
    override fun onDataLoaded(list: List<ListItem>?, loadType: Int, isRefresh: Boolean, state: Int) {
        val loadState = if (NetworkUtils2.isNetworkConnected(context)) state else 1
        super.onDataLoaded(list, loadType, isRefresh, loadState)
    }

    /**
     * Everything arrives in one load, so the base class never asks for another page.
     */
    override fun hasMoreData(list: List<PageComponent>): Boolean = false

    override fun getLayoutId(): Int = R.layout.gd

    override fun getPositionSource(): String = "hot_search"

    override fun getScreen(): String = "/hot_query/"

    override fun isNeedLazyLoadData(): Boolean = false

    override fun onBackPressed(): Boolean = false

    override fun onRealPause() {
        // The base class's pause handling runs only while the fragment is hidden, and its resume
        // handling below runs only while it is visible.
        if (isHidden) {
            super.onRealPause()
        }
    }

    override fun onRealResume() {
        if (!isHidden) {
            super.onRealResume()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            super.onScrollStateChanged(rv, newState)
            // canScrollVertically(-1) is false only at the top of the list, which sets autoScroll
            // to true there.
            autoScroll = !rv.canScrollVertically(-1)
        }
    }

    private fun loadSearchComponents(offset: String): Observable<List<PageComponent>> {
        // zip emits once both requests have emitted, and onErrorReturn turns each failure into an
        // empty value, so one failing request still yields a list. For example, if getHotWord
        // fails, HotSearchInfo(null) is used and transformToSearchComponent decides whether a
        // hot-word block appears.
        return Observable.zip(
            jsonApiService.getSearchPageComponents(
                offset,
                "6"
            ).onErrorReturn { emptyRemoteComponents() },
            jsonApiService.getHotWord().onErrorReturn { emptyHotSearchInfo() }
        ) { response: RemoteComponents, hotSearchInfo: HotSearchInfo ->
            buildComponentItems(this, response, hotSearchInfo)
        }
    }

    companion object {
        private fun buildLocalItems(fragment: HotSearchFragment): List<PageComponent> {
            val result = mutableListOf<PageComponent>()
            // Takes at most the first 10 entries of stored history, in the order AppPrefs returns
            // them.
            val history = AppPrefs.getSearchHistory().take(10)
            if (history.isNotEmpty()) {
                result.add(
                    PageComponent(
                        fragment.activity?.getString(R.string.qh) ?: "",
                        "SEARCH_HISTORY",
                        history.toMutableList()
                    )
                )
            }
            val recommendApps = RecommendAppInfo.getValidApps()
            // Each block is added only when it has entries, so with no history and no valid apps
            // the screen gets an empty list.
            if (recommendApps.isNotEmpty()) {
                result.add(
                    PageComponent(
                        fragment.activity?.getString(R.string.a40) ?: "",
                        "RECOMMEND_SITE",
                        recommendApps.toMutableList()
                    )
                )
            }
            return result
        }

        private fun buildComponentItems(
            fragment: HotSearchFragment,
            response: RemoteComponents,
            hotSearchInfo: HotSearchInfo
        ): List<PageComponent> {
            val result = mutableListOf<PageComponent>()
            val history = AppPrefs.getSearchHistory().take(10)
            if (history.isNotEmpty()) {
                result.add(
                    PageComponent(
                        fragment.activity?.getString(R.string.qh) ?: "",
                        "SEARCH_HISTORY",
                        history.toMutableList()
                    )
                )
            }
            // Only components that pass filterPlayableComponents are kept, each copied into a new
            // PageComponent with its contents in a new mutable list.
            result.addAll(
                response
                    .filterPlayableComponents()
                    .map {
                        PageComponent(
                            it.title,
                            it.type,
                            it.contents.toMutableList(),
                            it.reportMeta,
                            it.status
                        )
                    }
            )
            // The hot-word block comes last and is added only when transformToSearchComponent
            // returns non-null.
            hotSearchInfo.transformToSearchComponent()?.let(result::add)
            return result
        }

        /**
         * Fallback used by loadSearchComponents when the component request fails; its component
         * list is empty.
         */
        private fun emptyRemoteComponents(): RemoteComponents {
            return RemoteComponents(
                emptyList(),
                6,
                0,
                0
            )
        }

        /**
         * Fallback used by loadSearchComponents when the hot-word request fails.
         */
        private fun emptyHotSearchInfo(): HotSearchInfo {
            return HotSearchInfo(null)
        }
    }
}
