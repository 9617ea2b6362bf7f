package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import app.core.IntentNavigator
import app.core.PlaylistItem2
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import com.music.player.databinding.HomeDailyplaylistBinding

/** The daily playlist card of the home page's "playlists for you" row; a tap opens the playlist. */
class HomeDailyPlaylistViewHolder(context: Context, private val binding: HomeDailyplaylistBinding) :
    BaseViewBindingHolder<PlaylistItem2>(context, binding) {

    init {
        binding.setClickListener {
            IntentNavigator.openDailyPlaylist(context, data?.mediaList?.size ?: 0, null)
        }
    }

    override fun bindData(data: PlaylistItem2?) {
        binding.setPlaylistItem(data)
        binding.executePendingBindings()
    }
}
