/*
 * Builds and maintains the home screen's list of sections, such as recent, liked and most-played
 * songs, on top of a generic paged-list fragment. Each load runs buildPlaylists on an IO thread:
 * it issues one TypedRequest per entry of the companion's default section array, keeps the
 * non-empty ones with priorities overridden by a remotely configured order, and buildItems then
 * turns them into list items sorted by priority. After a load, the playlists-for-you section may
 * be fetched separately and merged into the adapter through updatePlaylistSection. Several boolean
 * flags carry state between lifecycle callbacks, permission changes, media-library callbacks and
 * onDataLoaded. onCreateView registers the media listener and event subscriptions, and
 * onDestroyView removes them.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import com.music.player.media.MediaWrapper
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.config.OnlineContentConfig
import com.music.player.eventbus.DeletePlaylistEvent
import com.music.player.eventbus.ListShowEvent
import com.music.player.eventbus.RefreshHomePlaylistsEvent
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaRepository
import com.music.player.module.base.widget.HomeNoStoragePermissionView
import com.music.player.module.home.DataRepositoryFactor
import com.music.player.module.trending.VerticalSpaceDecoration
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.HomePageAdapter
import com.music.v4.gui.mixlist.viewholder.AbsHomepageComponentViewHolder

import app.core.AnalyticsEvent
import app.core.ComponentProvider2
import app.core.ConfigStore
import app.core.DimensionUtils
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.HomeComponentData
import app.core.buildHomeItems
import app.core.putPlayStatistics
import app.core.sortByPriority
import app.core.toAnalyticsName
import app.core.HomePlaylistWrapper
import app.core.ListItem
import app.core.ParcelCache
import app.core.PermissionHelper
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker
import app.core.TypedRequest
import app.core.ViewUtils2

import music.download.free.muiscplayer.offline.mp3player.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.schedulers.Schedulers

class HomePageFragment :
    BaseListFragment<List<HomeComponentData>>(),
    ScreenViewListener,
    HomeNoStoragePermissionView.StorageListener {
    /**
     * Set when storage permission is granted while resumed, so the next load scrolls near the end
     * of the list. It is cleared once that scroll happens or as soon as the user starts dragging.
     */
    private var scrollOnLoad = false
    /**
     * True only until the first onDataLoaded, so the first load always fetches playlists-for-you,
     * whatever reloadNeeded holds.
     */
    private var initialLoad = true
    /**
     * Set by resetState and cleared by each media-library callback. Reloads caused by library
     * changes therefore skip the playlists-for-you request, while loads after a reset make it.
     */
    private var reloadNeeded = true
    /**
     * Chooses setItems over updateItemsAt in onDataLoaded. It starts false and only resetState
     * sets it, so a load that no reset preceded updates items in place.
     */
    private var firstLoad = false
    /**
     * Gates the loading in updateStorageViews and the auto-scroll request; nothing here sets it
     * back to false.
     */
    private var resumed = false

    /**
     * Read through Gson on first use, which may be the IO thread inside buildPlaylists. A missing
     * config gives an empty map, so every section keeps its own priority.
     */
    private val componentOrderMap: Map<String, Int> by lazy {
        ConfigStore.get<HashMap<String, Int>>(
            "home_page_component_order",
            object : TypeToken<HashMap<String?, Int?>?>() {}.type,
        ) ?: emptyMap()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Paired with the removal in onDestroyView, so the listener lives as long as the view
        // does.
        MediaLibraryManager.getInstance().addMediaLibraryListener(mediaListener)
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as PermissionListener).inject(
            this,
        )
        EventBusHelper.register(this)

        val padding = DimensionUtils.dp(16)
        val itemSpacing = DimensionUtils.dp(20)
        // Gives 20dp between sections and 16dp of padding at the top and bottom of the list.
        val spaceDecoration = VerticalSpaceDecoration(
            spaceBetweenItems = itemSpacing,
            topBottomPadding = padding
        )
        recyclerView.addItemDecoration(spaceDecoration)

        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // A drag cancels any pending auto-scroll, so a load that finishes later does
                    // not pull the list away from where the user moved it.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        scrollOnLoad = false
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            },
        )
        return view
    }

    /**
     * Undoes the registrations made in onCreateView before the base class tears the view down.
     */
    override fun onDestroyView() {
        EventBusUtils.unregister(this)
        MediaLibraryManager.getInstance().removeMediaLibraryListener(mediaListener)
        super.onDestroyView()
    }

    /**
     * With permission, it shows the list and starts a load only if the adapter is still empty, so
     * a late grant fills the page once and later calls do not reload it. Without permission, the
     * list becomes INVISIBLE, keeping its layout, and the prompt view is shown.
     */
    private fun updateStorageViews() {
        val homeNoStoragePermissionView =
            view?.findViewById<HomeNoStoragePermissionView?>(R.id.home_no_storage_permission_view)
        homeNoStoragePermissionView?.setStorageListener(this)

        if (PermissionHelper.hasStoragePermission()) {
            swipeRefreshLayout?.setVisibility(View.VISIBLE)
            homeNoStoragePermissionView?.setVisibility(View.GONE)
            if (resumed && isLoadable() && isActive() && getAdapter().getItemCount() == 0) {
                progressBar?.setVisibility(View.VISIBLE)
                loadData()
            }
        } else {
            swipeRefreshLayout?.setVisibility(View.INVISIBLE)
            homeNoStoragePermissionView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * resumed must be set before updateStorageViews, or its load condition could never pass.
     */
    override fun onRealResume() {
        super.onRealResume()
        resumed = true
        updateStorageViews()
    }

    /**
     * Reports the home screen together with the current storage-permission state.
     */
    override fun onReportScreenView() {
        val event = AnalyticsEvent.create()
        event.putPlayStatistics()
        val hasPermission = PermissionHelper.hasStoragePermission()
        event.put("has_read_or_write_permission", hasPermission)
        SensorAnalyticsTracker.getTracker().trackScreen("/home/", event)
    }

    /**
     * Only requests the scroll; the load itself is left to updateStorageViews.
     */
    override fun onStoragePermissionGranted() {
        if (resumed) {
            scrollOnLoad = true
        }
    }

    /**
     * Makes the next onDataLoaded replace the adapter's items and fetch playlists-for-you, and
     * clears ParcelCache before the base class resets.
     */
    override fun resetState(): Boolean {
        reloadNeeded = true
        firstLoad = true
        ParcelCache.clear()
        return super.resetState()
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun createAdapter(): BaseAdapter {
        return HomePageAdapter(mActivity, null)
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    /**
     * With a zero threshold, an empty load key and hasMoreData returning false, the list behaves
     * as a single page.
     */
    override fun getLoadThreshold(): Float {
        return 0f
    }

    override fun getLoadKey(loadType: Int): String {
        return ""
    }

    override fun loadData(
        offset: String,
        loadType: Int,
    ): Observable<List<HomeComponentData>> {
        // Ignores offset and loadType, so each load rebuilds every section from scratch off the
        // main thread.
        return Observable.fromCallable {
            buildPlaylists()
        }
            .subscribeOn(Schedulers.io())
    }

    override fun hasMoreData(data: List<HomeComponentData>): Boolean {
        return false
    }

    /**
     * Runs with the items that buildItems produced from the loaded sections.
     */
    override fun onDataLoaded(
        data: List<ListItem>?,
        offset: Int,
        hasMore: Boolean,
        loadType: Int,
    ) {
        swipeRefreshLayout?.setRefreshing(false)
        // isRefreshEnabled always returns true, so refresh stays enabled whatever hasMore is.
        swipeRefreshLayout?.setEnabled(hasMore or isRefreshEnabled())
        progressBar?.setVisibility(View.GONE)

        val adapter = getAdapter() as? HomePageAdapter
        // A full replacement after a reset; otherwise an in-place update that also receives the
        // currently playing media.
        if (firstLoad) {
            adapter?.setItems(data)
            firstLoad = false
        } else {
            adapter?.updateItemsAt(
                data,
                PlaybackProvider.getCurrentMedia(),
            )
        }

        // Scrolls to the fourth-last item, for example position 7 when 10 items loaded.
        if (scrollOnLoad && data != null) {
            ViewUtils2.scrollToPositionSafe(recyclerView, data.size - 3)
            scrollOnLoad = false
        }

        // playlists-for-you is not part of the main load. When enabled in config, it is requested
        // here and merged later by updatePlaylistSection.
        if (reloadNeeded || initialLoad) {
            initialLoad = false
            if (OnlineContentConfig.isPlaylistsForYouEnabled) {
                loadPlaylistsForYou()
            }
        }
    }

    /**
     * Without storage permission, it returns an empty list. Otherwise, it returns one section per
     * type whose request yields items: if liked_songs returns null or nothing, that section is
     * left out. A null type is requested as an empty string.
     */
    private fun buildPlaylists(): List<HomeComponentData> {
        val playlists: MutableList<HomeComponentData> = ArrayList<HomeComponentData>()
        if (!PermissionHelper.hasStoragePermission()) {
            return playlists
        }

        for (data in HomePageFragment.Companion.homePlaylists) {
            val dynamicList =
                TypedRequest(data.type.orEmpty()).requestHandle?.items
            if (!dynamicList.isNullOrEmpty()) {
                playlists.add(data.withPlaylists(componentOrderMap, dynamicList))
            }
        }
        return playlists
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    /**
     * Each item gets the section type's analytics name as its component id.
     */
    override fun buildItems(data: List<HomeComponentData>): List<ListItem> {
        val items: MutableList<ListItem> = ArrayList<ListItem>()
        for (homeData in data) {
            val componentId =
                toAnalyticsName(homeData.type)
            items.add(
                AbsHomepageComponentViewHolder.Companion.create(
                    homeData,
                    componentId,
                    this,
                ),
            )
        }
        // The final order comes from sortByPriority, not from the order of
        // homePlaylists.
        return items.sortByPriority()
    }

    /**
     * Re-checks permission and list visibility whenever a ListShowEvent arrives on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ListShowEvent?) {
        updateStorageViews()
    }

    /**
     * Rebinds the visible items without reloading any data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeletePlaylistEvent?) {
        getAdapter().notifyDataSetChanged()
    }

    /**
     * The request's callback takes the playlists-for-you entry from homePlaylists. It sets the
     * returned list on the re-prioritised value from copy, not on the shared array entry, and
     * updates the adapter only when the list is non-empty. The fetch starts only if the request's
     * repository is a PlaylistsDataRepository; otherwise nothing is reloaded.
     */
    private fun loadPlaylistsForYou() {
        val repository = TypedRequest("playlists_for_you") { request ->
            val list = request.requestHandle?.items
            val data = homePlaylists.findLast { it.type == "playlists_for_you" }
            data?.withComponentOrder(componentOrderMap)?.let { playlistData ->
                playlistData.items = list.asSectionItems()
                if (!list.isNullOrEmpty()) {
                    updatePlaylistSection(playlistData)
                }
            }
        }.requestHandle?.repository as? DataRepositoryFactor.PlaylistsDataRepository

        repository?.reload()
    }

    /**
     * Given wrapper types [2, 1, 1], indexOfFirst gives 1 and the type-3 placeholder goes to index
     * 2. With no type-1 wrapper, the index is -1 and the placeholder goes to index 0. An empty
     * section gets no placeholder.
     */
    private fun addPlaceholderItem(data: HomeComponentData) {
        val homeComponentItems = data.items as MutableList<HomePlaylistWrapper>
        if (!homeComponentItems.isEmpty()) {
            // Insert the placeholder right after the first wrapper of type 1, or at the start if there is none
            val firstPlaylistIndex = homeComponentItems.indexOfFirst { (it as? HomePlaylistWrapper)?.type == 1 }
            homeComponentItems.add(firstPlaylistIndex + 1, HomePlaylistWrapper(null, null, null, 3, null, null))
        }
    }

    /**
     * The placeholder is added before buildHomeItems, so the merged items include it. The section
     * is merged against a snapshot of the adapter's current list, and RefreshHomePlaylistsEvent
     * then passes the same section to other subscribers.
     */
    private fun updatePlaylistSection(data: HomeComponentData) {
        val homeAdapter = getAdapter() as? HomePageAdapter
        val playList = homeAdapter?.getItemList()
        if (OnlineContentConfig.isPersonalRadioEnabled) {
            addPlaceholderItem(data)
        }
        val homeItems = buildHomeItems(data, playList)
        homeAdapter?.updateItems(homeItems)

        EventBusUtils.post(RefreshHomePlaylistsEvent(data))
    }

    /**
     * Implemented by the application's component object, which onCreateView uses to inject this
     * fragment.
     */
    public interface PermissionListener {
        fun inject(fragment: HomePageFragment)
    }

    /**
     * Each library, item or play-history change reloads the whole page. It clears reloadNeeded
     * first, so playlists-for-you is refetched only if initialLoad is still true.
     */
    private val mediaListener: MediaRepository.NoOpMediaLibraryListener =
        object : MediaRepository.NoOpMediaLibraryListener() {
            override fun onMediaItemUpdated(mediaId: String?) {
                reloadNeeded = false
                loadData()
            }

            override fun onMediaLibraryUpdated() {
                reloadNeeded = false
                loadData()
            }

            override fun onPlayHistoryUpdated() {
                reloadNeeded = false
                loadData()
            }
        }

    /** The section placed where the remote component order puts it (its own priority when unlisted). */
    private fun HomeComponentData.withComponentOrder(order: Map<String, Int>): HomeComponentData =
        copy(priority = order[type] ?: priority)

    /** The section in its remote position, showing the given entries. */
    private fun HomeComponentData.withPlaylists(order: Map<String, Int>, list: List<*>): HomeComponentData =
        withComponentOrder(order).also { it.items = list.asSectionItems() }

    /**
     * A section holds what its request returned: songs for the song sections, playlist entries for
     * playlists-for-you, whose holder reads them untyped.
     */
    @Suppress("UNCHECKED_CAST")
    private fun List<*>?.asSectionItems(): List<MediaWrapper>? = this as List<MediaWrapper>?

    companion object {
        // Home page sections in their default order
        private val homePlaylists: Array<HomeComponentData> = arrayOf<HomeComponentData>(
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.playlist_last), "last_played",
                "musicplayermp3app://playlist/old_playlist", 0,
            ),
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.playlists_for_you), "playlists_for_you", "",
                1,
            ),
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.last_added),
                "last_added",
                "musicplayermp3app://playlist/last_added",
                2,
            ),
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.playlist_most), "mostly_played",
                "musicplayermp3app://playlist/old_playlist",
                3,
            ),
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.playlist_like), "liked_songs",
                "musicplayermp3app://playlist/old_playlist",
                4,
            ),
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.last_played_video), "last_played_video",
                "",
                5,
            ),
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.playback), "playback",
                "",
                6,
            ),
            HomeComponentData(
                MusicPlayerApplication.getAppResources().getString(R.string.library), "library",
                "",
                7,
            ),
        )
    }
}
