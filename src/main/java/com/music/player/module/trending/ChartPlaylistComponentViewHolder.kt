/*
 * Shows a component's contents as a horizontally paged row of chart playlists. It can also resume
 * playback of a pending leaderboard selection. init wires the layout manager, the adapter, a
 * spacing decoration and an offset snap helper, turns on ExposureCache, and creates a
 * PlaylistRepository. bind registers this holder on the event bus, builds content items tagged
 * with the chart type and restores scroll state; onDetached saves that state and unregisters. When
 * a MusicPlayEvent asks to continue play, the holder waits 500 ms and then plays the cached
 * position, but only if that position belongs to this source's leaderboard component.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.core.AdapterExtra
import app.core.ContentConfig
import app.core.DeviceUtils2
import app.core.DimensionUtils
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.ExposureCache
import app.core.PlaylistRepository
import app.core.ListItem
import app.core.SchemeUtils
import app.core.buildSourceKey
import app.core.filterThirdContents
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.module.base.util.buildPlaylistUpdateEvent
import com.music.player.module.base.util.loadAndPlaySongs
import com.music.player.module.base.util.playMedia
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.model.RemoteComponent
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ViewHolder to hold a horizontal list of chart playlists
 */
class ChartPlaylistComponentViewHolder(context: Context, itemView: View) :
    AbsComponentViewHolder(context, itemView) {

    private var recyclerView: ReporterRecyclerView? = null
    private var titleView: LPTextView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: BaseAdapter?= null
    private var lastTitle: String? = null
    /**
     * This repository is passed to loadAndPlaySongs when a pending selection plays.
     */
    private val playerHolder: PlaylistRepository

    init {
        recyclerView = itemView.findViewById(R.id.vi)
        titleView = itemView.findViewById(R.id.aam)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = BaseAdapter(context, null)
        val rtl = DeviceUtils2.isRtl(context)
        val itemDecoration =
            HorizontalSpaceDecoration(rtl, DimensionUtils.dp(12), DimensionUtils.dp(16), DimensionUtils.dp(28))
        recyclerView?.apply {
            layoutManager = this@ChartPlaylistComponentViewHolder.layoutManager
            adapter = this@ChartPlaylistComponentViewHolder.adapter
            addItemDecoration(itemDecoration)
        }
        // The snap helper adds dp(11) to each horizontal snap distance.
        val horizontalPageSnapHelper = HorizontalPageSnapHelper( DimensionUtils.dp(11))
        horizontalPageSnapHelper.attachToRecyclerView(recyclerView)
        ExposureCache.enable()
        playerHolder = PlaylistRepository()
    }


    /**
     * Events arrive on the main thread, so the delayed post below starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayEvent) {
        if (event.isContinuePlay) {
            // The delay is posted through recyclerView. If recyclerView is null, nothing is
            // scheduled.
            recyclerView?.postDelayed({ playLeaderboard() }, 500L)
        }
    }



    /**
     * Plays the pending leaderboard selection of this source, if there is one.
     */
    private fun playLeaderboard() {

        // With no pending position, nothing happens.
        val position = ExposureCache.getPosition()

        if (position == null) {
            return
        }


        // A position recorded for another source's leaderboard is ignored and stays in the cache.
        val expectedExposerGroup = buildSourceKey(source, "leaderboard_component")

        if (position.sourceKey != expectedExposerGroup) {
            return
        }
        // If the playlist has no songs, nothing plays and the position is not cleared.
        val mediaList = position.playlist.songs?.map {
            it.transformToMediaWrapper()
        }

        if (mediaList != null) {

            // Here extra is read as an AdapterExtra, not a ContentConfig. If it is neither, a null
            // playlist info is passed.
            val playSource =  buildPlaylistUpdateEvent((extra as? AdapterExtra)?.playlistInfo,source)

            // The songs are loaded and played through the repository only when playMedia returns
            // true.
            if (playMedia(
                    position.mediaWrapper, mediaList, playListUpdate = playSource, unlockPlayType = "click_media_larkplayer_check_navigate_audio_player"
                )
            ) {
                loadAndPlaySongs(position.mediaWrapper, playerHolder, SchemeUtils.toSchemeUrl(position.playlist.action))
            }

            // Once a song list exists, the position is cleared whether or not playback started, so
            // it is handled once.
            ExposureCache.clearPosition()
        }
    }

    override fun bind(component: RemoteComponent?) {
        // Registration happens on every bind, even for a null component. onDetached does the
        // matching unregister.
        EventBusHelper.register(this)

        if (component != null) {
            // This row uses the third content filter, where the artist row uses the first.
            val contents = component.filterThirdContents()
            if (contents?.isNotEmpty() == true) {

                itemView.visibility = View.VISIBLE
                val list = mutableListOf<ListItem>()
                val contentConfig: ContentConfig? = extra as? ContentConfig
                contentConfig?.componentSource = AbsComponentsFragment.getChartPlaylistTypeAlt()
                for (content in contents) {
                    list.add(AbsContentViewHolder.createItem(content, source, contentConfig))
                }
                recyclerView?.configExposer(true, contentConfig?.fragment)
                adapter?.addData(list, 0)
                titleView?.text = component.title
                val title = component.title
                lastTitle = title
                if (title != null) {
                    // Chart rows keep their scroll state through getItem, removeItem and putItem,
                    // while the artist row uses the snapshot methods.
                    val state = ExposureCache.getItem(source, title)
                    layoutManager?.onRestoreInstanceState(state)
                    ExposureCache.removeItem(source, title)
                }
            } else {
                itemView.visibility = View.GONE
            }
        }
    }

    override fun onDetached() {
        val state = layoutManager?.onSaveInstanceState()
        if (state != null) {
            ExposureCache.putItem(source, lastTitle, state)
        }
        // After this call, the detached holder no longer gets continue-play events.
        EventBusUtils.unregister(this)
        super.onDetached()
    }

    /**
     * 处理页面之间的间隙
     *
     */
    class HorizontalPageSnapHelper( private val leftPadding:Int) : PagerSnapHelper() {

        /**
         * The horizontal snap distance is shifted by leftPadding. For example, if the parent
         * returns [120, 0] and leftPadding is 33, the result is [153, 0], and the target stops 33
         * further along. Vertical distances and null results pass through unchanged.
         */
        override fun calculateDistanceToFinalSnap(
            layoutManager: RecyclerView.LayoutManager,
            targetView: View
        ): IntArray? {
            val out = super.calculateDistanceToFinalSnap(layoutManager, targetView)

            if (layoutManager.canScrollHorizontally()) {
                if (out != null) {
                    out[0] += leftPadding
                }
            }

            return out
        }

    }
}
