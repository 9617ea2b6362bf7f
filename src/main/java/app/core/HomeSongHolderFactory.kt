/*
 * Builds the home song holder by inflating HomeSongBinding and wrapping it in HomeSongViewHolder
 * together with the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomeSongBinding
import com.music.v4.gui.mixlist.viewholder.HomeSongViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomeSongHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Parent supplies the layout params; the view stays unattached.
        val binding = HomeSongBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeSongViewHolder(context, binding)
    }
}
