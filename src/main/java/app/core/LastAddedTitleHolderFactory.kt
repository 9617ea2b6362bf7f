/*
 * Creates the last-added title holder by inflating LastaddTitleBinding and passing it with the
 * context into LastAddedTitleViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.LastaddTitleBinding
import com.music.v4.gui.mixlist.viewholder.LastAddedTitleViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class LastAddedTitleHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Passing false leaves parent untouched, and the binding wraps the row's own root.
        val binding = LastaddTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        return LastAddedTitleViewHolder(context, binding)
    }
}
