/*
 * Shows a folder's videos as rows with a thumbnail, duration text and a progress bar of the stored
 * play position, and starts playback when a row is clicked. On click it picks the larger of the
 * caller-supplied playlist and the adapter data, logs the click with 1-based positions, and plays
 * that list from the clicked index. setPlayList and setSourcePosition must be called before clicks
 * for their values to be used.
 */
package com.music.player.module.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.core.CoverLoader
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.playMediaList
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import com.music.player.module.base.widget.quickadapter.adapter.BaseQuickDataAdapter
import music.download.free.muiscplayer.offline.mp3player.R

class FolderVideosAdapter : BaseQuickDataAdapter<MediaWrapper>() {
    inner class ViewHolder(itemView: View) : BaseQuickViewHolder<MediaWrapper>(itemView) {

        private val thumbnail: LPImageView = itemView.findViewById(R.id.xz)

        private val durationView: TextView = itemView.findViewById(R.id.aby)

        private val progressBar: ProgressBar = itemView.findViewById(R.id.ru)

        init {
            bindClickViews(true, null)
        }

        override fun bindData(data: MediaWrapper?) {
            super.bindData(data)
            if (data == null) return
            val videoDurationMs = data.duration
            // Both values are converted to whole seconds before reaching the int-based
            // ProgressBar. For example, 125000 ms gives a max of 125 and a saved 30500 ms gives a
            // progress of 30.
            val videoDurationSeconds = (videoDurationMs / 1000).toInt()
            val lastPlayedMs = data.lastModified
            val lastPlayedSeconds = (lastPlayedMs / 1000).toInt()
            CoverLoader.load(
                thumbnail, data, R.drawable.ng, 0f,
                LPImageView.Companion.DayNightRequestListener(thumbnail)
            )
            durationView.text = data.durationText
            progressBar.max = videoDurationSeconds
            progressBar.progress = lastPlayedSeconds
            // The bar shows only when a positive position is stored.
            progressBar.visibility = if (data.lastModified > 0) View.VISIBLE else View.GONE
        }

    }

    /**
     * While null, resolvePlayList falls back to the adapter's own data.
     */
    private var playList: List<MediaWrapper>? = null

    /**
     * Reported unchanged as -1 if setSourcePosition was never called.
     */
    private var sourcePosition: Int = -1

    fun setPlayList(playList: List<MediaWrapper>?) {
        this.playList = playList
    }

    fun setSourcePosition(position: Int) {
        // 记录为从1开始的位置
        sourcePosition = position + 1
    }

    private fun resolvePlayList(): List<MediaWrapper> {
        //不从当前产生的列表执行，可能数据在加载过程中会发生变化，但播发列表不会发生变化，所以需要判断如果当前播放产生的列表比较小，则从当前产生的列表中执行下一首
        val currentPlayList = playList ?: getData()
        // If the playlist has 10 items and the data has 12, the data is used. If the playlist has
        // 12 and the data has 10, the playlist is kept. Equal sizes keep the playlist.
        return if (currentPlayList.size < getData().size) getData() else currentPlayList
    }


    override fun onItemClick(view: View, isItemView: Boolean, position: Int) {
        super.onItemClick(view, isItemView, position)
        if (isItemView) {
            // A position with no item does nothing.
            val media = getItem(position) ?: return
            media.removeFlags(4)
            val currentPlayList = resolvePlayList()
            MediaPlayLogger.reportPlaylistPosition(
                "click_media",
                "video_folders",
                media,
                null,
                playlistCount = currentPlayList.size,
                parentPosition = sourcePosition,
                childPosition = position + 1
            )
            val event = CurrentPlayListUpdateEvent()
            event.playlistCount = currentPlayList.size
            event.source = "video_folders"
            // The clicked adapter position is used as the start index into whichever list was
            // resolved.
            playMediaList(currentPlayList, position, false, 1, event)
        }
    }

    override fun bindDataViewHolder(holder: BaseQuickViewHolder<MediaWrapper>, position: Int) {
        // Indexes straight into getData, so position must be within its bounds.
        holder.bindData(getData()[position])
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseQuickViewHolder<MediaWrapper> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ff, parent, false)
        return ViewHolder(view)
    }
}
