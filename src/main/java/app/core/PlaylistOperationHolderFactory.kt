/*
 * Supplies the playlist operation holder: each createViewHolder call inflates
 * PlaylistOperationBinding and returns a PlaylistOperationViewHolder that wraps it with the
 * context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.PlaylistOperationBinding
import com.music.v4.gui.mixlist.viewholder.PlaylistOperationViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class PlaylistOperationHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Detached inflation, so parent is read but not modified.
        val binding = PlaylistOperationBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlaylistOperationViewHolder(context, binding)
    }
}
