/*
 * Builds a MediaOverwriteViewHolder from an ItemMediaOverwriteMatchBinding that is inflated under
 * the parent. The holder gets the typed binding, so it reaches child views through generated
 * fields instead of lookups.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.ItemMediaOverwriteMatchBinding
import com.music.v4.gui.fragment.media.MediaOverwriteViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class MediaOverwriteViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // With the false argument, the binding's root stays detached, and the parent is used only
        // to resolve its layout parameters.
        val binding = ItemMediaOverwriteMatchBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return MediaOverwriteViewHolder(context, binding)
    }

}
