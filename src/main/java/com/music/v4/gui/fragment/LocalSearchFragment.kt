/*
 * Runs a search of the local media library for one query and shows the hits as a sectioned list
 * with a header above each section. The query and its source come from the fragment arguments, or
 * later from a SearchChangeEvent. refresh() clears the list and calls loadData(), which runs five
 * lookups on io threads and zips them. combineResults orders the lookup results into PageComponent
 * sections, and buildItems turns those sections into rows. If nothing matches, showEmptyState can
 * show or open an online search guide. The EventBus subscriber and the media listener are added in
 * onCreateView and removed in onDestroyView, and any media or playlist change reloads the data.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import app.core.AdapterExtra
import app.core.AlbumArtistData
import app.core.ArtistGroup
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.ListItem
import app.core.MediaUtils
import app.core.PageComponent
import app.core.PlayedMediaTracker
import app.core.openGoogleSearchGuide
import app.core.ThemeAttrUtils
import app.core.VideoExtraInfo
import app.core.ViewHolderFactory4
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.OnlineSearchConfig
import com.music.player.eventbus.PlayingUpdateEvent
import com.music.player.eventbus.SearchChangeEvent
import com.music.player.gui.helpers.AudioDataUtils
import com.music.player.log.SearchLogger
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.LPTextView
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.AbsVideoViewHolder
import com.music.v4.gui.mixlist.viewholder.LocalSearchAdapter
import com.music.v4.gui.mixlist.viewholder.OnlineSearchViewHolder
import com.music.v4.gui.mixlist.viewholder.PlaylistItem
import com.music.v4.gui.mixlist.viewholder.PlaylistViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchAlbumViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchArtistViewHolder
import com.music.v4.gui.mixlist.viewholder.SearchHeadViewHolder
import com.music.v4.gui.model.PlaylistInfo
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.schedulers.Schedulers

class LocalSearchFragment : BaseListFragment<List<PageComponent>>() {

    /**
     * Text searched by every loader; set from the "query" argument or from a SearchChangeEvent.
     */
    private var query: String = ""
    /**
     * Key of the section that addSection2 moves to the top, and it is lowercased for logging. With
     * the default "songs" no section is moved, because songs are already added first.
     */
    private var searchFrom: String = "songs"
    /**
     * Origin of the query. The value "realtime" limits logSearch to one report per view, and
     * SearchLogger.isManualSearch uses this value to set fromKeyboard.
     */
    private var queryFrom: String? = ""

    override fun getScreen(): String =
        "/library_search/"

    /**
     * Starts true so the first onRealResume runs refresh(). It is set again when a search change
     * arrives while the fragment is not really resumed.
     */
    private var needsReload = true
    /**
     * True only for a manual search that has not yet produced rows or opened the guide. While
     * true, an empty result opens the search guide automatically.
     */
    private var fromKeyboard = false

    override fun getPositionSource(): String =
        "library_search"


    override fun onBackPressed(): Boolean {
        return false
    }

    override fun createAdapter(): BaseAdapter {
        return LocalSearchAdapter(mActivity, null)
    }

    /**
     * Any library, item or playlist change reloads the whole result set for the current query
     * through the base class loadData().
     */
    private val mediaListener = object : MediaRepository.NoOpMediaLibraryListener() {
        override fun onMediaItemUpdated(identifier: String?) {
            loadData()
        }

        override fun onMediaLibraryUpdated() {
            loadData()
        }

        override fun onOnlinePlayListUpdated(type: String?) {
            loadData()
        }

        override fun onPlayListUpdated(key: String?, name: String?) {
            loadData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // These registrations are undone in onDestroyView, so each created view adds its listener
        // once and removes it once.
        EventBusHelper.register(this)
        // 注册媒体数据监听器
        val mediaRepo = MediaRepository.getInstance()
        mediaRepo.addListener(mediaListener)
        query = arguments?.getString("query").orEmpty()
        queryFrom = arguments?.getString("query_from").orEmpty()
        // getString with a default covers a missing key, and the elvis covers a key stored with a
        // null value.
        searchFrom = arguments?.getString("search_from", "songs") ?: "songs"
        fromKeyboard = SearchLogger.isManualSearch(queryFrom)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // realtimeLogged is also reset below, so the next view reports its first realtime query
        // again.
        PlayedMediaTracker.clearExposure()
        // 反注册媒体数据监听器
        val mediaRepo = MediaRepository.getInstance()
        mediaRepo.removeListener(mediaListener)
        EventBusUtils.unregister(this)
        realtimeLogged = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchChangeEvent?) {
        // Unlike the arguments path, queryFrom here can become null, because the event filter is
        // not passed through orEmpty.
        query = event?.query.orEmpty()
        queryFrom = event?.filter
        // A search is applied at once only while the fragment is really resumed; otherwise
        // needsReload defers it to onRealResume.
        if (getRealResumed()) {
            refresh()
        } else {
            needsReload = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayingUpdateEvent?) {
        // Redraws every row. isReady() keeps this from touching the adapter before the view
        // exists.
        if (isReady()) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onRealResume() {
        // The deferred reload runs before super.onRealResume().
        if (needsReload) {
            refresh()
        }
        super.onRealResume()
    }

    private var realtimeLogged = false
    private fun logSearch() {
        // realtime queries are only logged once per view
        if ("realtime" == queryFrom) {
            if (realtimeLogged) return
            realtimeLogged = true
        }
        SearchLogger.reportWithPosition(
            "library_search",
            query, queryFrom,
            searchFrom.lowercase(Locale.ENGLISH),
            position = arguments?.getInt("index")
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_local_search

    /**
     * loadLocalData already subscribes each lookup on io; this extra subscribeOn only sets where
     * the zip itself is subscribed.
     */
    override fun loadData(offset: String, loadType: Int): Observable<List<PageComponent>> {
        // offset and loadType are ignored. Since hasMoreData is always false, every load is a
        // single full page.
        return loadLocalData().subscribeOn(Schedulers.io())
    }

    override fun getLoadKey(loadType: Int): String {
        return ""
    }

    override fun hasMoreData(data: List<PageComponent>): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    /**
     * Once the adapter holds rows, the search counts as answered, so a later empty result does not
     * open the guide by itself.
     */
    override fun onDataLoaded(list: List<ListItem>?, page: Int, hasMore: Boolean, loadType: Int) {
        // 有数据搜索成功，重置搜索来源
        if (adapter.itemCount > 0) {
            fromKeyboard = false
        }
        super.onDataLoaded(list, page, hasMore, loadType)
    }

    override fun showEmptyState(loadType: Int) {
        super.showEmptyState(loadType)
        // The empty-state image and text are set on every call, before the config check. When
        // online search is disabled, only these are shown.
        emptyContainer?.findViewById<LPImageView>(R.id.ud)?.let {
            it.visibility = View.VISIBLE
            it.setImageResource(R.drawable.tz)
        }
        emptyContainer?.findViewById<LPTextView>(R.id.aew)?.also { tv ->
            tv.setAttrColor(tv.context.theme, com.android.crashx.R.attr.foreground_tertiary)
        }?.text = getString(R.string.a32)

        if (!OnlineSearchConfig.config.enable) {
            return
        }
        // The guide is opened automatically at most once per manual search, because fromKeyboard
        // is cleared as soon as it opens. Loads with loadType 1 never trigger it.
        if (loadType != 1 && fromKeyboard) {
            context?.let {
                openGoogleSearchGuide(it, query, searchFrom, "keyboard")
                fromKeyboard = false
            }
        }
        // The inflated stub shows a Google or other search icon and label, depending on
        // isGoogleSearch(). Tapping it opens the guide with the source "library_search_empty".
        emptyContainer?.findViewById<ViewStub>(R.id.a5_)?.let {
            val view = it.inflate() ?: return@let
            val useGoogle = OnlineSearchConfig.config.isGoogleSearch()
            val icon = view.findViewById<ImageView>(R.id.tq)
            icon.setImageResource(if (useGoogle) R.drawable.ou else R.drawable.wg)
            val text = getString(
                if (useGoogle) R.string.a0g else R.string.a0h,
                query
            )
            val label = view.findViewById<TextView>(R.id.ae1)
            // Everything after the first query.length characters takes foreground_secondary. For
            // example, with the query "rock" the first 4 characters keep the default colour and
            // the rest of the label is tinted.
            val spanned = SpannableStringBuilder(text).apply {
                setSpan(
                    ForegroundColorSpan(
                        ThemeAttrUtils.getThemeColor(activity?.theme, com.android.crashx.R.attr.foreground_secondary)
                    ),
                    query.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            label.text = spanned
            view.setOnClickListener {
                openGoogleSearchGuide(it.context, query, searchFrom, "library_search_empty")
            }
        }
        // The exposure event is sent only when markExposed returns true for
        // "library_search_empty", and never for loadType 1.
        if (loadType != 1
            && PlayedMediaTracker.markExposed("library_search_empty")
        ) {
            SearchLogger.report(
                "google_search_guide_button_exposure",
                query, searchFrom = searchFrom, positionSource = "library_search_empty"
            )
        }
    }

    /**
     * Each section becomes a header followed by its rows. An unknown type or an empty section
     * gives null, and orEmpty drops it together with its header. For example, 3 songs plus 2
     * artists give [head, 3 songs, head, 2 artists], and then one online search row is appended if
     * the list is non-empty, the query is non-empty and online search is enabled.
     */
    override fun buildItems(data: List<PageComponent>): List<ListItem> {
        return data.flatMap { mf ->
            val result = when (mf.type) {
                "search_songs" -> buildSongItems(mf, false)
                "search_hidden_songs" -> buildSongItems(mf, false)
                "search_videos" -> buildSongItems(mf, true)
                "search_albums" -> buildAlbumItems(mf)
                "search_artists" -> buildArtistItems(mf)
                "search_playlists" -> buildPlaylistItems(mf)
                else -> null
            }
            return@flatMap result?.toMutableList()?.apply {
                add(
                    0, SearchHeadViewHolder.create(
                        mf.type,
                        mf.title ?: "",
                        mf.contents
                    )
                )
            }.orEmpty()
        }.toMutableList().apply {
            if (isNotEmpty() && query.isNotEmpty() && OnlineSearchConfig.config.enable) {
                add(
                    ViewHolderFactory4.createOne(
                        OnlineSearchViewHolder::class.java,
                        query,
                        getPositionSource(),
                        mapOf("search_from" to searchFrom)
                    )
                )
            }
        }
    }

    /**
     * Keeps only MediaWrapper entries, and an empty result returns null so the section is dropped.
     * Videos use the video holders with the query as extra data. Audio passes 9 for "search_songs"
     * and 12 for hidden songs, and every song of the section goes into playlistInfo.
     */
    private fun buildSongItems(page: PageComponent, filterVideo: Boolean): List<ListItem>? {
        val list = page.contents.filterIsInstance<MediaWrapper>()
        return list.takeIf { it.isNotEmpty() }
            ?.let {
                if (filterVideo) {
                    AbsVideoViewHolder.create(it, getPositionSource(), VideoExtraInfo(extra = mapOf("query" to query)), 1)
                } else {
                    AbsAudioViewHolder.createItems(
                        it, getPositionSource(), if (page.type == "search_songs") 9 else 12,
                        AdapterExtra(
                            playlistInfo = PlaylistInfo(medias = it.toMutableList()),
                            extras = mapOf(
                                "query" to query,
                                "search_from" to searchFrom
                            )
                        )
                    )
                }
            }
    }

    /**
     * Keeps only ArtistGroup entries and returns null when none remain.
     */
    private fun buildArtistItems(page: PageComponent): List<ListItem>? {
        val list = page.contents.filterIsInstance<ArtistGroup>()
        return list.takeIf { it.isNotEmpty() }
            ?.let { ViewHolderFactory4.createAll(SearchArtistViewHolder::class.java, it, getPositionSource(), query) }
    }

    /**
     * Keeps only AlbumArtistData entries, which are the entries combineResults gets from
     * groupByAlbum; anything else is discarded.
     */
    private fun buildAlbumItems(page: PageComponent): List<ListItem>? {
        val list = page.contents.filterIsInstance<AlbumArtistData>()
        return list.takeIf { it.isNotEmpty() }
            ?.let { ViewHolderFactory4.createAll(SearchAlbumViewHolder::class.java, it, getPositionSource(), query) }
    }

    /**
     * Maps each PlaylistItem to its own row, with 2 as the second argument and the query as extra
     * data.
     */
    private fun buildPlaylistItems(page: PageComponent): List<ListItem>? {
        val list = page.contents.filterIsInstance<PlaylistItem>()
        return list.takeIf { it.isNotEmpty() }
            ?.map {
                PlaylistViewHolder.create(
                    it, 2, getPositionSource(),
                    mapOf("query" to query)
                )
            }
    }

    /**
     * The adapter is emptied and the progress bar shown before the load starts, so old results
     * never sit next to the new query. The reload flag is cleared and the search is logged once
     * per refresh.
     */
    private fun refresh() {
        adapter.clear2()
        progressBar?.visibility = View.VISIBLE
        emptyContainer?.visibility = View.GONE
        loadData()
        needsReload = false
        logSearch()
    }

    /**
     * Re-reads query and queryFrom from the arguments, but searchFrom keeps its value from
     * onCreateView.
     */
    override fun handleIntent() {
        if (!isReady()) return

        query = arguments?.getString("query").orEmpty()
        queryFrom = arguments?.getString("query_from").orEmpty()
        fromKeyboard = SearchLogger.isManualSearch(queryFrom)
        refresh()
    }

    private fun loadLocalData(): Observable<List<PageComponent>> {
        // Each lookup is subscribed on io separately, so the five can run at the same time. zip
        // emits one combined list only after all five finish, and an exception in any of them
        // fails the whole load.
        return Observable.zip(
            Observable.fromCallable {
                loadMediaMap()
            }.subscribeOn(Schedulers.io()),
            Observable.fromCallable {
                loadHiddenSongs()
            }.subscribeOn(Schedulers.io()),
            Observable.fromCallable {
                loadAlbums()
            }.subscribeOn(Schedulers.io()),
            Observable.fromCallable {
                loadArtists()
            }.subscribeOn(Schedulers.io()),
            Observable.fromCallable {
                loadPlaylists()
            }.subscribeOn(Schedulers.io())
        ) { mediaMap, hidSongs, albums, artists, playlists ->
            combineResults(mediaMap, hidSongs, albums, artists, playlists)
        }
    }

    /**
     * Results are sorted by startPosition, newest first, before grouping. groupBy keeps that order
     * inside each group. combineResults reads type 1 as songs and type 0 as videos, and other
     * types are not shown.
     */
    private fun loadMediaMap(): Map<Int, List<MediaWrapper>> {
        val mediaList = MediaRepository.getInstance()
            .searchMedia(query)
            .sortedByDescending { it.startPosition }
        return mediaList.groupBy { media -> media.type }
    }

    private fun loadHiddenSongs(): List<MediaWrapper> {
        // A null map from the query becomes an empty ArrayMap, so this returns an empty list
        // instead of failing.
        val arrayMap = MediaDatabase.getInstance()
            .let { db ->
                db.queryMediaMap(db.buildSearchSelection(query, true))
            } ?: ArrayMap<String, MediaWrapper>()
        return arrayMap.values.sortedByDescending { it.startPosition }
    }

    private fun loadAlbums(): ArrayList<MediaWrapper> {
        // AudioDataUtils.groupByAlbum groups these media into albums in combineResults.
        return MediaRepository.getInstance().loadMediaForPlaylistById(query)
    }

    private fun loadArtists(): ArrayList<ArtistGroup> {
        return MediaRepository.getInstance().searchAudio(query)
    }

    private fun loadPlaylists(): List<PlaylistItem> {
        return buildPlaylists(query)
    }

    /**
     * Local and online playlists both become PlaylistItem with type 6. Local ones use description
     * as the cover, and online ones also carry id and status. The merged list is sorted by
     * createTime, newest first. The sort is stable, so on a tie a local playlist stays ahead of an
     * online one.
     */
    private fun buildPlaylists(filter: String): List<PlaylistItem> {
        val mediaRepo = MediaRepository.getInstance()
        val localList = mediaRepo.searchPlaylists(filter)
            .map { playlist ->
                PlaylistItem(
                    title = playlist.title,
                    subTitle = MediaUtils.getPluralCount(MusicPlayerApplication.getAppContext(), playlist.media.size),
                    cover = playlist.description,
                    mediaList = playlist.media.toMutableList(),
                    type = 6,
                    createTime = playlist.dateAdded,
                )
            }
        val onlineList = mediaRepo.searchOnlinePlaylists(filter)
            .map { playlist ->
                PlaylistItem(
                    id = playlist.id,
                    title = playlist.title,
                    subTitle = MediaUtils.formatPluralCount(MusicPlayerApplication.getAppContext(), playlist.medias.size),
                    cover = playlist.coverUrl,
                    mediaList = playlist.medias.toMutableList(),
                    type = 6,
                    createTime = playlist.createTime,
                    status = playlist.playlistStatus
                )
            }
        return listOf(localList, onlineList)
            .flatten().sortedByDescending { it.createTime }
    }

    /**
     * Sections are added in the order songs, hidden songs, albums, artists, playlists, videos, and
     * addSection2 may move one of the last four to the front. Titles can be null when the fragment
     * is detached, and buildItems then shows an empty string.
     */
    private fun combineResults(
        mediaMap: Map<Int, List<MediaWrapper>>,
        hidSongs: List<MediaWrapper>,
        albums: ArrayList<MediaWrapper>,
        artists: ArrayList<ArtistGroup>,
        playlists: List<PlaylistItem>
    ): List<PageComponent> {
        val list = mutableListOf<PageComponent>()

        // Records which kinds have a title containing the query, ignoring case, joined with "|".
        // For example, matching songs and videos give "music|video". An empty query matches every
        // title.
        var logExtra = ""
        // 1. 歌曲
        mediaMap[1]?.let { audioList ->
            if (audioList.isNotEmpty()) {
                if (audioList.any { it.title.contains(query, ignoreCase = true) }) {
                    logExtra += "music"
                }
                list.add(
                    PageComponent(
                        activity?.getString(R.string.a4k),
                        "search_songs",
                        audioList.toMutableList()
                    )
                )
            }
        }

        // 2. 隐藏歌曲
        if (hidSongs.isNotEmpty()) {
            if (hidSongs.any { it.title.contains(query, ignoreCase = true) }) {
                if (logExtra.isNotEmpty()) {
                    logExtra += "|"
                }
                logExtra += "hidden_music"
            }
            list.add(PageComponent(
                activity?.getString(R.string.q5),
                "search_hidden_songs", hidSongs.toMutableList()
            ))
        }

        // 3. 专辑
        val albumList = AudioDataUtils.groupByAlbum(albums)
        if (albumList.isNotEmpty()) {
            list.addSection2(
                PageComponent(
                    activity?.getString(R.string.a_),
                    "search_albums", albumList.toMutableList()
                ), "albums"
            )
        }

        // 4. 歌手
        if (artists.isNotEmpty()) {
            list.addSection2(
                PageComponent(
                    activity?.getString(R.string.b_),
                    "search_artists", artists.toMutableList()
                ), "artists"
            )
        }

        // 5. 播放列表
        if (playlists.isNotEmpty()) {
            list.addSection2(
                PageComponent(
                    activity?.getString(R.string.zt),
                    "search_playlists", playlists.toMutableList()
                ), "playlists"
            )
        }

        // 6. 视频
        mediaMap[0]?.let { audioList ->
            if (audioList.isNotEmpty()) {
                if (audioList.any { it.title.contains(query, ignoreCase = true) }) {
                    if (logExtra.isNotEmpty()) {
                        logExtra += "|"
                    }
                    logExtra += "video"
                }
                list.addSection2(
                    PageComponent(
                        activity?.getString(R.string.a9g),
                        "search_videos", audioList.toMutableList()
                    ), "Video"
                )
            }
        }
        // The file-name report is sent only when at least one title matched, and an empty query is
        // sent as null.
        if (logExtra.isNotEmpty()) {
            SearchLogger.reportWithType(
                action = "library_search_file_name",
                query = query.ifEmpty { null },
                queryFrom = queryFrom,
                searchFrom = searchFrom.lowercase(Locale.ENGLISH),
                position = arguments?.getInt("index"), type = logExtra
            )
        }
        return list
    }

    // The section matching the current search source goes first
    private fun MutableList<PageComponent>.addSection2(section: PageComponent, key: String) {
        // The comparison is exact and case-sensitive, so only "albums", "artists", "playlists" or
        // "Video" move a section. The last one to be inserted at index 0 ends up first.
        if (key == searchFrom) {
            add(0, section)
        } else {
            add(section)
        }
    }

    companion object {
        /**
         * The keys written here are the ones read back in onCreateView, handleIntent and the
         * loggers. "index" is read only as the logged position.
         */
        fun newInstance(
            query: String,
            searchFrom: String,
            queryFrom: String?,
            index: Int,
        ): LocalSearchFragment {
            val ret = LocalSearchFragment()

            val args = Bundle()
            args.putString("query", query)
            args.putString("search_from", searchFrom)
            args.putString("query_from", queryFrom)
            args.putInt("index", index)
            ret.arguments = args
            return ret
        }
    }
}
