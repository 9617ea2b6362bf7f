/*
 * Handles the play-all row of a mix list. The PlayModeView's shuffle and play callbacks both call
 * playAll with the holder's extra cast to PlaylistInfo. playAll collects the playlist's
 * MediaWrapper items whose isValidationPending is set and passes them to playMediaList with an
 * update event built from the playlist and source. It opens the song player when that call returns
 * true, then reports the click through PlaylistLogger.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.buildPlaylistUpdateEvent
import com.music.player.module.base.util.openSongPlayer
import com.music.player.module.base.util.playMediaList
import com.music.player.module.base.widget.PlayModeView
import com.music.v4.gui.model.PlaylistInfo
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class PlayAllViewHolder(context: Context, itemView: View) : BaseViewHolder<Any?>(context, itemView) {
    private var playModeView: PlayModeView? = null

    init {
        playModeView = itemView.findViewById(R.id.a1b);
        // The shuffle callback passes 0 and the play callback passes 1; playAll chooses the log
        // event name from this value.
        playModeView?.shuffleClick = {
            playAll(shuffle = 0, extra as? PlaylistInfo?)
        }
        playModeView?.playClick = {
            playAll(shuffle = 1, extra as? PlaylistInfo?)
        }
    }

    /**
     * The bound data is ignored, and the view is disabled again on every bind.
     */
    override fun bindData(data: Any?) {
        playModeView?.updateEnabledState(false)
    }

    private fun playAll(
        shuffle: Int,
        playlistInfo: PlaylistInfo?
    ) {
        // If extra is not a PlaylistInfo, nothing is played or logged.
        val info = playlistInfo ?: return
        // 同步遍历，将可用文件加入队列
        val list = mutableListOf<MediaWrapper>();
        info.medias?.iterator()?.forEach { media ->
            if (media is MediaWrapper && media.isValidationPending) {
                list.add(media);
            }
        };
        val result = playMediaList(list,
            null,
            true,
            shuffle,
            buildPlaylistUpdateEvent(info, source),
            "click_media_larkplayer_check_navigate_audio_player"
        )
        if (result) {
            // Whether the first queued item is local decides the argument given to openSongPlayer.
            val isLocal = list[0].isLocalUri;
            openSongPlayer(isLocal);
        }
        // The report is sent even when playMediaList returns false, with the queued item count.
        // For example, 0 from the shuffle button gives click_shuffle_play.
        PlaylistLogger.reportWithExtras(if (shuffle == 0) {
            "click_shuffle_play"
        } else {
            "click_play_all"
        },source, info?.playlistId, info?.playlistName, list.size)
    }
}
