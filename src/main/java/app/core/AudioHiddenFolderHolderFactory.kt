/*
 * Creates the row holder for hidden audio folders by inflating FolderItemHiddenFoldersBinding and
 * wrapping it in AudioHiddenFolderViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.FolderItemHiddenFoldersBinding
import com.music.v4.gui.mixlist.viewholder.AudioHiddenFolderViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class AudioHiddenFolderHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false, so parent supplies layout params only and the caller attaches the
        // view.
        val binding = FolderItemHiddenFoldersBinding.inflate(LayoutInflater.from(context), parent, false)
        return AudioHiddenFolderViewHolder(context, binding)
    }
}
