/*
 * Produces holders for home playlist items by inflating HomePlaylistItemBinding and handing it to
 * HomePlaylistItemViewHolder together with the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomePlaylistItemBinding
import com.music.v4.gui.mixlist.viewholder.HomePlaylistItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomePlaylistItemHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Detached inflation: parent gives the layout params, and the caller attaches the view
        // later.
        val binding = HomePlaylistItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomePlaylistItemViewHolder(context, binding)
    }
}
