/*
 * Builds ScanFileFoldersViewHolder rows from a newly inflated ScanFoldersItemBinding and the
 * context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.ScanFoldersItemBinding
import com.music.player.module.other.scan.ScanFileFoldersViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class ScanFileFoldersHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The binding is inflated against parent but not attached to it, leaving that to the list.
        return ScanFileFoldersViewHolder(context, ScanFoldersItemBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
