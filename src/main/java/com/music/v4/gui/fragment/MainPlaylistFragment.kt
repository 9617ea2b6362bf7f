/*
 * Shows the playlist screen: loadData rebuilds the whole list from PlaylistModel on the io
 * scheduler, and buildItems wraps each entry in a view holder and places the daily playlist entry
 * second. The fixed top types come first, then local and remote playlists sorted by descending
 * sortKey, then the extra playlists. Every library, playlist, history and event-bus callback shown
 * calls forceUpdate, which reloads from offset 0 only once a first load has finished. The
 * needsRefresh flag decides whether a finished load also fetches the daily playlist from the web,
 * and updateDailyPlaylist patches that single entry into the adapter without a full reload.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AnalyticsEvent
import app.core.AppPrefs
import app.core.DailyPlaylistLoader
import app.core.EventBuilder
import app.core.EventBusHelper
import app.core.ListItem
import app.core.PlaylistListener
import app.core.PlaylistModel
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker
import app.core.ViewHolderFactory4
import com.music.player.config.OnlineContentConfig
import com.music.player.eventbus.DownloadSongsReadStatusEvent
import com.music.player.media.MediaRepository
import com.music.player.module.base.util.isCopyrightDownloadEnabled
import com.music.player.module.message.data.RemoteMessageLoader
import com.music.player.module.playlist.daily.DailyPlaylistMainViewHolder
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.PlaylistItem
import com.music.v4.gui.mixlist.viewholder.PlaylistViewHolder
import com.music.v4.gui.model.DailyPlayListModel
import com.dradaza.viewholder.core.ViewHolderFactory
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.schedulers.Schedulers

class MainPlaylistFragment : BaseListFragment<List<PlaylistItem>>(), PlaylistListener, ScreenViewListener, MediaRepository.MediaLibraryListener {

    /**
     * Starts true so the first load also fetches the daily playlist; forceUpdate clears it and
     * only pull-to-refresh sets it again.
     */
    private var needsRefresh = true
    private lateinit var playlistModel: PlaylistModel
    /**
     * Order of the fixed playlist types listed at the top, filled in onCreate.
     */
    private lateinit var topPlayListType: MutableList<Int>

    private fun buildAnalyticsParams(): EventBuilder {
        return AnalyticsEvent()
            .put("playlist_create_count", AppPrefs.getPlaylistCount())
    }

    /**
     * Before the first load has finished, this changes neither the flag nor the list, because
     * doUpdate also checks isDataLoaded.
     */
    private fun forceUpdate() {
        // Cleared before reloading so onDataLoaded skips the web fetch for this reload.
        if (isDataLoaded()) needsRefresh = false
        doUpdate()
    }

    private fun buildPlaylistItems(): List<PlaylistItem> {
        val playlists = mutableListOf<PlaylistItem>()
        for (type in topPlayListType) {
            // Type 8 is only listed when it has media
            if (type == 8) {
                val folder = playlistModel.getPlaylist(type)
                if (!folder.mediaList.isNullOrEmpty()) {
                    playlists.add(folder)
                }
            } else {
                playlists.add(playlistModel.getPlaylist(type))
            }
        }
        // Sorted local and remote playlists follow the fixed types, and the extra playlists go
        // last in their own order.
        playlists.addAll(collectPlaylists())
        playlists.addAll(playlistModel.extraPlaylists)
        return playlists
    }

    private fun maybeLoadFromWeb() {
        if (OnlineContentConfig.isDailyPlaylistEnabled) {
            loadFromWeb()
        }
    }

    private fun updateDailyPlaylist(dailyPlayListModel: DailyPlayListModel) {
        // Stops the spinner as soon as data arrives. The failure callback stops it for failed loads.
        refreshLayout?.isRefreshing = false
        // This is the adapter's own list, changed in place, so each insert or replace must be
        // followed by the matching notify call.
        val items = adapter.getItemList()
        val existing = items.firstOrNull {
            it.getViewHolderClass() == DailyPlaylistMainViewHolder::class.java
        }
        // Uses the same fields as buildItems, so a patched entry matches one built by a full
        // reload.
        val item = PlaylistItem(title = null, type = 0, createTime = 0L, dailyPlayListModel = dailyPlayListModel)
        val viewHolder = ViewHolderFactory4.create(DailyPlaylistMainViewHolder::class.java, item)
        if (existing == null) {
            // Position 1 matches where buildItems puts the daily entry.
            val position = if (items.isEmpty()) 0 else 1
            items.add(position, viewHolder)
            adapter.notifyItemInserted(position)
        } else {
            // Replaces the data of the existing holder instead of adding a second daily entry.
            existing.data = item
            adapter.notifyItemChanged(items.indexOf(existing))
        }
    }

    private fun collectPlaylists(): List<PlaylistItem> {
        val playlists = mutableListOf<PlaylistItem>()
        playlists.addAll(playlistModel.localPlaylists)
        playlists.addAll(playlistModel.remotePlaylists)
        // Lists of zero or one entry need no sorting.
        if (playlists.size > 1) {
            // Arguments are reversed, so the order is descending: sort keys 3, 9, 5 come out as 9,
            // 5, 3.
            playlists.sortWith(Comparator { existing, incoming ->
                compareValues(incoming.sortKey, existing.sortKey)
            })
        }
        return playlists
    }

    fun doUpdate() {
        if (isDataLoaded()) {
            loadData(0)
        }
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without an animator, the in-place insert and change notifications redraw at once.
        recyclerView.itemAnimator = null
        if (OnlineContentConfig.isDailyPlaylistEnabled) {
            // Pull-to-refresh only fetches the daily playlist and does not rebuild the local list;
            // the success or failure callback stops the spinner.
            refreshLayout?.setOnRefreshListener {
                needsRefresh = true
                loadFromWeb()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playlistModel = PlaylistModel()
        // Default order is 1, 2, 4, 3; inserting 7 at index 1 below gives 1, 7, 2, 4, 3.
        topPlayListType = mutableListOf(1, 2, 4, 3)
        if (isCopyrightDownloadEnabled()) {
            topPlayListType.add(1, 7)
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the removals in onDestroyView, so callbacks arrive only while the view
        // exists.
        MediaRepository.getInstance().addListener(this)
        EventBusHelper.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        DailyPlaylistLoader.clear()
        MediaRepository.getInstance().removeListener(this)
        EventBusHelper.unregister(this)
    }

    override fun loadData(
        offset: String,
        pagingType: Int
    ): Observable<List<PlaylistItem>> {
        // Offset and paging type are ignored. The full list is rebuilt on the io scheduler, and
        // hasMoreData returns false, so there is only ever one page.
        return Observable.fromCallable { this.buildPlaylistItems() }.subscribeOn(Schedulers.io())
    }

    override fun onDataLoaded(
        data: List<ListItem?>?,
        newSize: Int,
        success: Boolean,
        loadType: Int
    ) {
        super.onDataLoaded(data, newSize, success, loadType)
        // True on the first load and after pull-to-refresh, false for reloads started by
        // forceUpdate.
        if (needsRefresh) {
            maybeLoadFromWeb()
        }
        // The message check is skipped when mActivity is null.
        if (mActivity != null) {
            RemoteMessageLoader.checkPlaylistAfterLoad(mActivity)
        }
    }

    override fun buildItems(data: List<PlaylistItem>): List<ListItem?>? {
        val viewHolders = ArrayList<ListItem?>()
        for (item in data) {
            viewHolders.add(PlaylistViewHolder.create(item))
        }
        // A null result leaves the list without a daily entry. With three playlists the holders
        // become p0, daily, p1, p2.
        DailyPlaylistLoader.getDailyPlaylist2()
            ?.let({ dailyPlayListModel ->
                val viewHolder = ViewHolderFactory4.create(
                    DailyPlaylistMainViewHolder::class.java,
                    PlaylistItem(title = null, type = 0, createTime = 0L, dailyPlayListModel = dailyPlayListModel)
                )
                // The daily playlist goes right below the first entry
                if (viewHolders.isEmpty()) {
                    viewHolders.add(0, viewHolder)
                } else {
                    viewHolders.add(1, viewHolder)
                }
            })
        return viewHolders
    }

    private fun loadFromWeb() {
        DailyPlaylistLoader.loadDailyPlaylist {
            // A successful load that returns a null model changes nothing.
            it.setOnSuccess { model -> model?.let { updateDailyPlaylist(it) } }
            it.setOnFailure { refreshLayout?.isRefreshing = false }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.gl
    }

    override fun getScreen(): String? {
        return null
    }

    /**
     * Returning false leaves the back press unhandled here.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    public override fun onFavoriteListUpdated() {
        forceUpdate()
    }

    public override fun onMediaItemUpdated(mediaId: String?) {
        forceUpdate()
    }

    public override fun onMediaLibraryUpdated() {
        forceUpdate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadSongsReadStatusEvent) {
        forceUpdate()
    }

    public override fun onOnlinePlayListUpdated(playlistId: String?) {
        forceUpdate()
    }

    public override fun onPlayHistoryUpdated() {
        forceUpdate()
    }

    public override fun onPlayListUpdated(id: String?, mediaId: String?) {
        forceUpdate()
    }

    override fun onReportScreenView() {
        // Reports the screen view with the stored playlist creation count attached.
        SensorAnalyticsTracker.getTracker().trackScreen("/audio/playlists/", buildAnalyticsParams())
    }

    /**
     * Order is fixed by collectPlaylists, so a sort request does nothing.
     */
    override fun sortBy(type: Int) {
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun getLoadKey(pagingType: Int): String {
        return ""
    }

    /**
     * Always false, so paging never asks for a second page even though load-more is enabled.
     */
    override fun hasMoreData(data: List<PlaylistItem>): Boolean {
        return false
    }
}
