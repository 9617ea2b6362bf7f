/*
 * Inflates the generated HomeLibraryItemBinding under the parent and gives the whole binding,
 * rather than a bare view, to a new LibraryViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomeLibraryItemBinding
import com.music.v4.gui.mixlist.viewholder.LibraryViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class LibraryViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The view binding's inflate works like LayoutInflater.inflate: with false, the root takes
        // the parent's layout parameters without being added to the parent.
        val binding = HomeLibraryItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return LibraryViewHolder(context, binding)
    }

}
