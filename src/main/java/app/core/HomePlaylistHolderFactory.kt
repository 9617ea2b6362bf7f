/*
 * Creates the home playlist holder; the internal constructor limits construction to this module,
 * and createViewHolder inflates HomePlaylistBinding for HomePlaylistViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomePlaylistBinding
import com.music.v4.gui.mixlist.viewholder.HomePlaylistViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomePlaylistHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflated detached, so parent's layout params apply without adding the child.
        val binding = HomePlaylistBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomePlaylistViewHolder(context, binding)
    }
}
