/*
 * Creates CloudDriveFileViewHolder rows from the generated ItemDriveCardSongBinding rather than a
 * bare view.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.ItemDriveCardSongBinding
import com.music.player.drive.viewholder.CloudDriveFileViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class CloudDriveFileHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The binding is inflated against parent without attaching, so the holder gets typed
        // access to the row's views.
        return CloudDriveFileViewHolder(context, ItemDriveCardSongBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
