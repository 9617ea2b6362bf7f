/*
 * Supplies the cloud-drive row holder: createViewHolder inflates FolderItemCloudDriveBinding under
 * the given parent and returns a CloudDriveViewHolder built from it.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.FolderItemCloudDriveBinding
import com.music.v4.gui.mixlist.viewholder.CloudDriveViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class CloudDriveHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        CloudDriveViewHolder
        // The row is not added to parent here; whoever receives the holder attaches it.
        val binding = FolderItemCloudDriveBinding.inflate(LayoutInflater.from(context), parent, false)
        return CloudDriveViewHolder(context, binding)
    }
}
