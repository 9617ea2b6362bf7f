/*
 * Creates FileFoldersHiddenViewHolder rows by inflating ScanFoldersItemBinding, the same binding
 * ScanFileFoldersHolderFactory uses.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.ScanFoldersItemBinding
import com.music.player.module.other.scan.FileFoldersHiddenViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class FileFoldersHiddenHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Parent gives the row its layout params; the false flag keeps the view unattached until
        // the list adds it.
        return FileFoldersHiddenViewHolder(context, ScanFoldersItemBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
