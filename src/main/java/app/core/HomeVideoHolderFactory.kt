/*
 * Supplies HomeVideoViewHolder: createViewHolder inflates HomeVideoBinding against parent and
 * returns the holder built from it.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomeVideoBinding
import com.music.v4.gui.mixlist.viewholder.HomeVideoViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomeVideoHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Not attached here; attaching is the caller's job.
        val binding = HomeVideoBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeVideoViewHolder(context, binding)
    }
}
