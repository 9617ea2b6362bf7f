/*
 * Renders a drive file as a selectable row in a multi-select list, showing its title, a status
 * line without the extra detail and its artwork or a placeholder. Selection state comes from the
 * MultipleSongState stored in extra, and a tap flips the checkbox and reports the new value with
 * the row's adapter position.
 */
package com.music.player.drive.viewholder

import android.content.Context
import android.view.View
import com.music.player.databinding.DownloadDriveFileItemBinding
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import java.text.SimpleDateFormat
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.ArtworkLoader
import app.core.DriveFileItem

class DownloadDriveFileViewHolder(
    context: Context,
    val binding: DownloadDriveFileItemBinding
) : BaseViewBindingHolder<DriveFileItem>(context, binding) {

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
    }

    init {
        binding.clickListener = View.OnClickListener { view -> onItemClick(view) }
    }

    private fun onItemClick(view: View) {
        val checked = !binding.checkBox.isChecked
        // The checkbox is flipped locally before notifying, so the row updates even when no
        // listener is attached.
        binding.checkBox.isChecked = checked
        val state = extra as? MultipleSongViewHolder.MultipleSongState
        state?.stateListener?.onSelectionChanged(checked, bindingAdapterPosition)
    }

    override fun bindData(driveFile: DriveFileItem?) {
        // Items without a file leave the views untouched.
        if (driveFile?.file == null) return
        val state = extra as? MultipleSongViewHolder.MultipleSongState
        // Both flags come from the MultipleSongState in extra; with no state both are false.
        // Pending bindings are executed right away so the flags apply before this frame.
        binding.selectionMode = state?.selected ?: false
        binding.checked = state?.locked ?: false
        binding.executePendingBindings()

        binding.nameText.text = driveFile.title
        val statusStr = driveFile.getStatusText(context, false)
        binding.subtitle.visibility = if (statusStr.isNotEmpty()) View.VISIBLE else View.GONE
        binding.subtitle.text = statusStr

        val wrapper = driveFile.mediaWrapper
        if (wrapper != null) {
            ArtworkLoader.loadArtwork(context, wrapper, binding.thumbnailImage, 3, R.drawable.us, null)
        } else {
            binding.thumbnailImage.setImageResource(R.drawable.us)
        }
    }
}
