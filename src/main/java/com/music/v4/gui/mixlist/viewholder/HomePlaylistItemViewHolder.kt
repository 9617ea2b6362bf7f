package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.os.Bundle
import app.core.DeepLinkRouter
import app.core.PlaylistItem2
import com.dradaza.scheme.api.Request
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import com.music.player.databinding.HomePlaylistItemBinding

/**
 * A song collection card of the home page's "playlists for you" row; a tap opens the collection,
 * which SongCollectionFragment finds by the index this row carries as its extra.
 */
class HomePlaylistItemViewHolder(context: Context, private val binding: HomePlaylistItemBinding) :
    BaseViewBindingHolder<PlaylistItem2>(context, binding) {

    init {
        binding.setClickListener {
            val index = extra as? Int ?: return@setClickListener
            val bundle = Bundle().apply {
                putString("index", index.toString())
                putString("key_source", source)
            }
            DeepLinkRouter.route(Request.Builder("musicplayermp3app://playlist/song_collection").setBundle(bundle).build(), context)
        }
    }

    override fun bindData(data: PlaylistItem2?) {
        binding.setItem(data)
        binding.executePendingBindings()
    }
}
