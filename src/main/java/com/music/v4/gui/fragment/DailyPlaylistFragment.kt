/*
 * Shows a daily playlist screen on top of the shared online-playlist fragment. loadData fetches
 * the playlist model on the IO scheduler and turns it into media items, storing the report
 * metadata and a PlaylistInfo along the way. The base class then calls buildItems, which records
 * the track count that getItemCount and the play-click report both read. After each data load a
 * guide popup is posted onto the list, and back presses close that popup first.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AdapterExtra
import app.core.DailyPlaylistConfig
import app.core.DailyPlaylistLoader
import app.core.DailyPlaylistPopup
import app.core.GuidePreferences
import app.core.ListItem
import app.core.ViewHolderFactory4
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.PlayListUtils
import com.music.v4.gui.fragment.playlist.AbsOnlinePlaylistFragment
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.DailyPlaylistInfoViewHolder
import com.music.v4.gui.model.DailyPlayListModel
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The list, title and reporting come from the base fragment; this class supplies the data source,
 * the items and the report fields.
 */
class DailyPlaylistFragment : AbsOnlinePlaylistFragment() {

    /**
     * Set only in buildItems from a non-empty list, so it stays 0 until the first non-empty load
     * and keeps its old value after an empty one.
     */
    private var trackCount=0
    /**
     * Filled from the loaded model in buildSongList and passed to every play-click report; null
     * until a non-null model arrives.
     */
    private var reportMeta:String?=null
    /**
     * Read from the fragment arguments in onCreateView and mapped to a report source by
     * getPositionSource.
     */
    private var sourceKey: String? = null

    private var lastOffset = -2.14748365E9f

    override fun getLayoutId(): Int = R.layout.fw

    private val pageSize = 120
    private val prefetchFactor = 3f


    override fun getScreen(): String {
        return "/daily_playlist/"
    }
    /**
     * Holds the popup from the most recent showGuideTip call, so onBackPressed can close it.
     */
    private var guideTip: DailyPlaylistPopup? = null

    /**
     * Consumes the back press only while the guide popup is showing; otherwise the caller handles
     * back as usual.
     */
    override fun onBackPressed(): Boolean {
        return if (guideTip?.isShowing() == true) {
            guideTip?.dismiss()
            true
        } else {
            false
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // Falls back to "daily_playlist_detail" when the key is absent; with no arguments at all
        // it stays null, and getPositionSource then uses the same default.
        sourceKey = arguments?.getString("key_source", "daily_playlist_detail")
        if(context!=null) {
            DailyPlaylistConfig().setAutoUpdate(true)
            DailyPlaylistConfig().setShowHints(false)
        }
        return v
    }
    /**
     * Yields an empty title when the fragment has no activity.
     */
    override fun getTitle(): String =
        (mActivity?.resources?.getString(R.string.ev) ?: "")
    // Build the playlist via Rx
    override fun loadData(
        offset: String,
        loadType: Int
    ): Observable<List<MediaWrapper>> =
        DailyPlaylistLoader.fetchDailyPlaylist()
            .map<List<MediaWrapper>> { model -> buildSongList(model) }
            .subscribeOn(Schedulers.io())

    override fun onDataLoaded(
        itemDataList: List<ListItem>?,
        loadType: Int,
        isSuccess: Boolean,
        total: Int
    ) {
        super.onDataLoaded(itemDataList, loadType, isSuccess, total)
        // Posting defers the popup until the list has laid out; it runs after every load, whether
        // it succeeded or not.
        recyclerView?.post { showGuideTip() }
    }

    /**
     * Anchors the guide popup to the list, and its action plays the whole list; each call replaces
     * the stored popup reference.
     */
    private fun showGuideTip() {
        recyclerView?.let { anchor ->
            guideTip = GuidePreferences.showDailyPlaylistGuide(
                activity, anchor
            ) {
                // Play the whole list from the guide
                playAll()
            }
        }
    }

    /**
     * Runs inside loadData's map, so on the IO thread. A null model yields an empty list and keeps
     * the earlier playlist info; a model with null songs still stores info with an empty list.
     */
    private fun buildSongList(
        model: DailyPlayListModel?
    ): MutableList<MediaWrapper> {
        val songList = mutableListOf<MediaWrapper>()
        if (model != null) {
            model.songs?.forEach { songList.add(it.transformToMediaWrapper()) }
            reportMeta= model.reportMeta
            // Create a PlaylistInfo object for later use
            val playlistInfo = PlaylistInfo(null, "DailyPlaylist", songList)
            setPlaylistInfo(playlistInfo)
        }
        return songList
    }
    override fun updateCoverImage(){
        return
    }


    /**
     * Ignores the passed list and reports the count saved by the last non-empty buildItems.
     */
    override fun getItemCount(itemDataList: List<ListItem>?): Int = trackCount
    // Build ListItems with the current PlaylistInfo
    override fun buildItems(
        list: List<MediaWrapper>
    ): MutableList<ListItem>? {
        // If there's no data, return null
        if (list.isEmpty()) return null

        // The info view holder is registered before items are created, and when no PlaylistInfo is
        // stored yet, one is built from this list.
        val listItems = mutableListOf<ListItem>().apply {
            ViewHolderFactory4.register(DailyPlaylistInfoViewHolder::class.java)
            trackCount  = list.size
            val source = getPositionSource()
            val info = playlistInfo ?: PlaylistInfo(null, null, list)
            addAll(
                AbsAudioViewHolder.createItems(
                    list,
                    source,
                    extra = AdapterExtra(info, this@DailyPlaylistFragment)
                )
            )
        }
        return listItems
    }

    /**
     * For example, type 0 logs "click_shuffle_play", while 1 or null logs "click_play_all".
     */
    override fun onPlayClicked(type: Int?) {
        PlaylistLogger.reportWithExtras(
            // play mode 0 is shuffle
            if (type == 0) "click_shuffle_play" else "click_play_all",
            getPositionSource(),
            null,
            "DailyPlaylist",
            trackCount,
            "normal",
            reportMeta,
            null
        )
    }


    override fun getPositionSource(): String {
        // A null sourceKey or a null mapping from getDetailSource both give
        // "daily_playlist_detail".
        val parentSource = sourceKey ?: return "daily_playlist_detail"
        return PlayListUtils.getDetailSource(parentSource) ?: "daily_playlist_detail"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
