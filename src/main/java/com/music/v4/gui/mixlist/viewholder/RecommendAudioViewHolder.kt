/*
 * Shows one recommended song under a playlist, with an add button, a "done" mark and a now-playing
 * equalizer. Tapping the plus button reports the track to the adapter's listener, and a long press
 * plays it inside the playlist's media list. Whether the song counts as already added comes from
 * RecommendRepository, keyed by source and playlist name, and is matched on displayName. The
 * playback state is compared against PlaybackProvider's current media to tint the title and
 * animate the equalizer.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.openSongPlayer
import com.music.player.module.base.widget.EqualizerView
import app.core.AdapterExtra
import app.core.RecommendRepository
import app.core.playMediaList
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 推荐歌曲列表项
 *
 */
class RecommendAudioViewHolder(
    context: Context,
    itemView: View
) : AbsAudioViewHolder(context, itemView) {
    private val mBtnAdd: ImageView = itemView.findViewById(androidx.appcompat.R.id.add)
    private val mBtnComplete: ImageView = itemView.findViewById(R.id.h8)
    private val mIconEqualizerView: View? = itemView.findViewById(R.id.u1)// 播放中的状态图标
    private val mEqualizerView: EqualizerView? = itemView.findViewById(R.id.a1q)

    init {
        // 歌单点加号监听
        mBtnAdd.setOnClickListener {
            // A tap with no bound track is ignored.
            val track = data ?: return@setOnClickListener
            val adapterExtra = extra as? AdapterExtra
            val position = adapterPosition
            // The listener gets onMediaRemoved and then onMediaAdded, both with the same adapter
            // position; without an AdapterExtra listener neither call happens.
            adapterExtra?.listener?.onMediaRemoved(track, position)
            adapterExtra?.listener?.onMediaAdded(track, position)
        }
        // 长按弹出菜单
        itemView.setOnLongClickListener {
            val adapterExtra = extra as? AdapterExtra
            val playlistInfo = adapterExtra?.playlistInfo
            val medias = data
            // Playback needs the playlist info, its medias and the bound track; if any is missing
            // the long press does nothing but is still consumed.
            if (playlistInfo != null && playlistInfo.medias != null && medias != null) {
                it.playMediaList(context, medias, playlistInfo.medias, source)
            }
            // Returning true consumes the long press, so the row's click does not fire on release.
            true
        }
    }

    // 推荐歌曲是否已在歌单中
    private fun isSelected(): Boolean {
        val playlistName = (extra as? AdapterExtra)?.playlistInfo?.playlistName
        val playlistIds = RecommendRepository.getPlaylistIds(source, playlistName)
        // A null or empty id list means nothing counts as added.
        if (playlistIds.isNullOrEmpty()) return false
        val medias = data ?: return false
        // Membership is decided by the media's displayName, not by an id field of the media.
        return playlistIds.contains(medias.displayName)
    }

    override fun bindData(item: MediaWrapper?) {
        super.bindData(item)

        // Exactly one of the two icons is visible, because both read the same isSelected result.
        mBtnAdd.isVisible = !isSelected()
        mBtnComplete.isVisible = isSelected()
    }

    override fun updateSelectedState(media: MediaWrapper) {
        // Relies on MediaWrapper equality with the current playback media.
        val selected = media == PlaybackProvider.getCurrentMedia()
        mIconEqualizerView?.isVisible = selected
        mEqualizerView?.isVisible = selected
        val theme = context.theme
        if (selected) {
            titleView.setAttrColor(theme, com.android.crashx.R.attr.main_primary)
            // A selected song that is paused keeps its highlight but freezes the equalizer.
            if (PlaybackProvider.isPlaying()) {
                mEqualizerView?.startAnimation()
            } else {
                mEqualizerView?.stopAnimation()
            }
        } else {
            mEqualizerView?.stopAnimation()
            titleView.setAttrColor(theme, com.android.crashx.R.attr.foreground_primary)
        }
    }

    override fun onPlayStarted(media: MediaWrapper) {
        // Opens the player screen once playback starts, telling it whether the media is local.
        openSongPlayer(media.isLocalUri)
    }
}
