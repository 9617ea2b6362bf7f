/*
 * Creates the folder title holder by inflating FolderTitleBinding and passing the binding and
 * context to FolderTitleViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.FolderTitleBinding
import com.music.v4.gui.mixlist.viewholder.FolderTitleViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class FolderTitleHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // With attachToRoot false, the returned root is the row itself, not parent.
        val binding = FolderTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        return FolderTitleViewHolder(context, binding)
    }
}
