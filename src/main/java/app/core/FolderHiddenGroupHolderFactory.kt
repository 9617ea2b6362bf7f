/*
 * Builds FolderHiddenGroupViewHolder rows, each from a freshly inflated ScanFolderGroupItemBinding
 * plus the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.ScanFolderGroupItemBinding
import com.music.player.module.other.scan.FolderHiddenGroupViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class FolderHiddenGroupHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflated against parent without attaching, so the generated binding's root can be handed
        // to the list as a new row.
        return FolderHiddenGroupViewHolder(context, ScanFolderGroupItemBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
