/*
 * Builds PlaybackViewHolder around HomePlaybackItemBinding, the item-level binding, unlike
 * HomePlaybackHolderFactory, which uses HomePlaybackBinding.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomePlaybackItemBinding
import com.music.v4.gui.mixlist.viewholder.PlaybackViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class PlaybackHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Parent sets the layout params; attaching happens elsewhere.
        val binding = HomePlaybackItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlaybackViewHolder(context, binding)
    }
}
