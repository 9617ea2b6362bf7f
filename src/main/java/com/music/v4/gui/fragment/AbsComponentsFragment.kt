/*
 * Base for a paged, swipe-refreshable list of remote components loaded by offset. prepareLoad
 * checks connectivity and sets the loading flag, and showLoadingState resets the offset on a fresh
 * load and drives the spinner and refresh indicator. buildItems turns each playable component into
 * list items and stores the next offset, and onDataLoaded clears the loading flag. Genre refresh
 * events reload at once when the fragment is really resumed; otherwise they are recorded in
 * pendingRefresh and replayed from onRealResume. When GuidePreferences asks for it, the genre
 * chooser opens as the activity is created.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.genre.event.GenreRefreshEvent
import com.music.player.module.trending.AbsComponentViewHolder
import com.music.player.module.trending.VerticalSpaceDecoration
import com.music.v4.gui.mixlist.BaseListFragment
import com.alvatix.util.ToastUtil
import app.core.AppPrefs
import app.core.DimensionUtils
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.ExposureCache
import app.core.GuidePreferences
import app.core.IntentNavigator
import app.core.ListItem
import app.core.NetworkUtils2
import app.core.ScreenViewListener
import app.core.TrendingLoader
import app.core.filterPlayableComponents
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.music.v4.gui.model.RemoteComponents

abstract class AbsComponentsFragment : BaseListFragment<RemoteComponents>(), ScreenViewListener {

    /**
     * Holds the component type names exposed through the getters below; each Alt value has the
     * same text as its counterpart.
     */
    companion object {
        private val BLANK_TYPE = "BLANk"

        private val ARTIST_TYPE = "ARTIST"
        private val BANNER_TYPE = "BANNER"
        private val PLAYLIST_TYPE = "PLAYLIST"
        private val LOAD_MORE_TYPE = "LOAD_MORE"
        private val CHART_PLAYLIST_TYPE = "CHART_PLAYLIST"

        private val BLANK_TYPE_ALT = "BLANk"
        private val ARTIST_TYPE_ALT = "ARTIST"
        private val BANNER_TYPE_ALT = "BANNER"
        private val PLAYLIST_TYPE_ALT = "PLAYLIST"
        private val CHART_PLAYLIST_TYPE_ALT = "CHART_PLAYLIST"

        private val NO_INDEX = -1
        private val FIRST_INDEX = 1

        private val SECOND_INDEX = 2

        fun getArtistType() = ARTIST_TYPE
        fun getBannerType() = BANNER_TYPE
        fun getChartPlaylistType() = CHART_PLAYLIST_TYPE
        fun getPlaylistType() = PLAYLIST_TYPE

        fun getArtistTypeAlt() = ARTIST_TYPE_ALT
        fun getBannerTypeAlt() = BANNER_TYPE_ALT
        fun getChartPlaylistTypeAlt() = CHART_PLAYLIST_TYPE_ALT
        fun getPlaylistTypeAlt() = PLAYLIST_TYPE_ALT
    }

    /**
     * Offset string handed to the loader through getLoadKey. It starts at "0", returns to "0" when
     * loadType is 0, and is replaced by the response's nextOffset in buildItems.
     */
    private var nextOffset = "0"
    /**
     * Makes the progress bar appear only on the first showLoadingState call.
     */
    private var firstLoad = true
    private var loading = false
    /**
     * Set when a genre refresh arrives while the fragment is not really resumed. onRealResume
     * consumes it, and showLoadingState clears it after turning on the refresh indicator.
     */
    private var pendingRefresh = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (GuidePreferences.shouldShowGenreChoose()) {
            mActivity?.let {
                IntentNavigator.openGenreChooser(it, getPositionSource())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val space = DimensionUtils.dpToPx(16)
        val spacing = DimensionUtils.dpToPx(20)

        // Items get 20dp vertical spacing and a 16dp bottom value, both converted to pixels.
        recyclerView.addItemDecoration(VerticalSpaceDecoration(spacing, bottomPx = space))

        EventBusHelper.register(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenreRefreshEvent(event: GenreRefreshEvent) {
        if (getRealResumed()) {
            // prepareLoad returns false without network, after showing a toast, so no load starts.
            if (prepareLoad()) {
                loadData()
            }
        } else {
            // If no data has been initiated yet, the flag becomes false, so an event before the
            // first load is dropped rather than replayed.
            pendingRefresh = isDataInitiated
        }
    }

    override fun onRealResume() {
        super.onRealResume()

        // pendingRefresh is not cleared here. showLoadingState clears it after turning on the
        // refresh indicator, so it stays set if prepareLoad fails.
        if (pendingRefresh) {
            if (prepareLoad()) {
                loadData()
            }
        }
    }

    override fun getLayoutId() = R.layout.hg

    override fun isRefreshEnabled() = true

    override fun isLoadMoreEnabled() = true

    override fun isLoading() = loading

    /**
     * Returning true commits to a load: loading stays true until onDataLoaded, and the exposure
     * source falls back to "trending" when getPositionSource is null.
     */
    override fun prepareLoad(): Boolean {
        if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
            ToastUtil.show(R.string.v4)
            return false
        }
        loading = true
        ExposureCache.setSource(getPositionSource() ?: "trending")
        return true
    }

    override fun getLoadKey(loadType: Int) = nextOffset

    override fun buildItems(data: RemoteComponents): List<ListItem>? {
        // The offset is stored before filtering, so the next page continues after this response
        // even if none of its components are playable.
        nextOffset = data.nextOffset.toString()

        val items = mutableListOf<ListItem>()
        val components = data.filterPlayableComponents()
        // The debug flag is read from preferences on every build and defaults to off.
        val showDebugInfo = AppPrefs.getPreferences().getBoolean("be_debug_info", false)

        components.forEach {
            items += AbsComponentViewHolder.create(
                it,
                showDebugInfo,
                getPositionSource() ?: "trending",
                this
            )
        }

        return items
    }

    /**
     * A full page means more may follow: with a limit of 20, 20 components allow load-more and 19
     * end it. The count is taken before unplayable components are filtered out.
     */
    override fun hasMoreData(data: RemoteComponents) = data.components.size >= TrendingLoader.limit

    override fun showLoadingState(loadType: Int) {
        // A load of type 0 starts over, dropping the offset kept from the previous page.
        if (loadType == 0) {
            nextOffset = "0"
        }

        if (firstLoad) {
            progressBar?.visibility = View.VISIBLE
            firstLoad = false
        }

        // Shows the swipe indicator for a refresh replayed from a genre event, then clears the
        // flag so it happens once.
        if (pendingRefresh) {
            swipeRefreshLayout?.isRefreshing = true
            pendingRefresh = false
        }

        super.showLoadingState(loadType)
    }

    override fun onDataLoaded(
        rawData: List<ListItem>?,
        loadType: Int,
        addFiller: Boolean,
        delayTime: Int
    ) {
        super.onDataLoaded(rawData, loadType, addFiller, delayTime)

        // loading is cleared only here, so isLoading reports true for the whole span from
        // prepareLoad until data is delivered.
        loading = false
    }
}
