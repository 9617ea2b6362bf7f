/*
 * Builds the home playback section holder: it inflates HomePlaybackBinding under parent and
 * returns a HomePlaybackViewHolder around that binding.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomePlaybackBinding
import com.music.v4.gui.mixlist.viewholder.HomePlaybackViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomePlaybackHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The caller, not this inflate call, adds the view to parent.
        val binding = HomePlaybackBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomePlaybackViewHolder(context, binding)
    }
}
