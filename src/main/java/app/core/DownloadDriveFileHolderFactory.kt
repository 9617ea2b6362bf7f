/*
 * Creates DownloadDriveFileViewHolder rows, inflating a DownloadDriveFileItemBinding for each and
 * passing it with the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.DownloadDriveFileItemBinding
import com.music.player.drive.viewholder.DownloadDriveFileViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class DownloadDriveFileHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The binding's root stays detached from parent, which only contributes layout params for
        // the new row.
        return DownloadDriveFileViewHolder(context, DownloadDriveFileItemBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
