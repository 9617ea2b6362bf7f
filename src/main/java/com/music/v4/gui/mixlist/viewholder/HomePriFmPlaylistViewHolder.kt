/*
 * Shows the personal radio card. A tap routes a deep-link request whose bundle carries this
 * holder's source under key_source.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.os.Bundle
import app.core.DeepLinkRouter
import app.core.HomePlaylistWrapper
import com.dradaza.scheme.api.Request
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import com.music.player.databinding.HomePrifmPlaylistBinding

/** The personal radio card of the home page's "playlists for you" row; a tap starts the radio. */
class HomePriFmPlaylistViewHolder(context: Context, private val binding: HomePrifmPlaylistBinding) :
    BaseViewBindingHolder<HomePlaylistWrapper>(context, binding) {

    init {
        binding.setOnClickListener {
            // The source is read at tap time, so the value the holder has then is the one sent.
            val bundle = Bundle().apply { putString("key_source", source) }
            DeepLinkRouter.route(Request.Builder("musicplayermp3app://song/personal_fm").setBundle(bundle).build(), context)
        }
    }

    /**
     * The card shows no per-item content, so data, even null, is ignored.
     */
    override fun bindData(data: HomePlaylistWrapper?) {
        binding.executePendingBindings()
    }
}
