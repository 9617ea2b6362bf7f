/*
 * Header above song search results with a play-all button. The title comes from the bound string,
 * and the songs come from extra. When none of the songs has a supported format, the button is
 * disabled and tinted with the tertiary colour. A tap plays the list, opens the player only if
 * playback started, and logs the click either way.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import com.android.crashx.R
import app.core.MediaUtils
import com.music.player.databinding.SearchAudioHeadBinding
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.buildPlaylistUpdateEvent
import com.music.player.module.base.util.openSongPlayer
import com.music.player.module.base.util.playMediaList
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class SearchAudioHeadViewHolder(context: Context, val binding: SearchAudioHeadBinding) :
    BaseViewBindingHolder<String>(context, binding) {

    @Suppress("UNCHECKED_CAST")
    override fun bindData(title: String?) {
        binding.title = title?:""
        // Null when extra is not a MutableList; entries that are not MediaWrapper are dropped.
        val medias = (extra as? MutableList<*>)?.mapNotNull { it as? MediaWrapper }
        val noPlayableMedia = MediaUtils.noneSupportedFormat(medias)
        binding.enabled = noPlayableMedia.not()
        binding.imageView.setVectorFillColor(
            context.theme,
            if (noPlayableMedia) R.attr.foreground_tertiary else R.attr.foreground_primary
        )
        // The listener is set again on each bind, so it captures that bind's song list.
        binding.container.setOnClickListener {
            val success = playMediaList(
                medias?.toMutableList(),
                playMode = 1,
                playListUpdate = buildPlaylistUpdateEvent(null, "library_search"),
                unlockPlayType = "click_media_larkplayer_check_navigate_audio_player"
            )
            if (success) {
                openSongPlayer(false)
            }
            // The report is sent whether or not playback started; the count is 0 when there are no
            // songs.
            PlaylistLogger.report(
                action = "click_play_all",
                positionSource = "library_search",
                playlistCount = medias?.size ?: 0,
            )
        }
        // Flushes the data-binding changes now so the title and enabled state are applied before
        // the row is drawn.
        binding.executePendingBindings()
    }
}
