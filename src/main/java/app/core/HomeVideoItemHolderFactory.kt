/*
 * Creates holders for home video items: each call inflates a new HomeVideoItemBinding and hands
 * it, with the context, to HomeVideoItemViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomeVideoItemBinding
import com.music.v4.gui.mixlist.viewholder.HomeVideoItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomeVideoItemHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Detached, so parent only contributes layout params.
        val binding = HomeVideoItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeVideoItemViewHolder(context, binding)
    }
}
