/*
 * Creates HomePriFmPlaylistViewHolder instances: each call inflates its own
 * HomePrifmPlaylistBinding with the context's LayoutInflater and passes both to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomePrifmPlaylistBinding
import com.music.v4.gui.mixlist.viewholder.HomePriFmPlaylistViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomePriFmPlaylistHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot false means parent is read for layout params but left unchanged.
        val binding = HomePrifmPlaylistBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomePriFmPlaylistViewHolder(context, binding)
    }
}
