/*
 * Reuses the audio row rendering from AbsAudioViewHolder and adds multi-select on top. The
 * selected and locked flags from the MultipleSongState in extra feed the binding, and a click
 * flips the checkbox and reports the new state with the adapter position.
 */
package com.music.player.drive.viewholder

import android.content.Context
import com.music.player.databinding.UploadMediaItemBinding
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder

class UploadMediaViewHolder(
    context: Context,
    val binding: UploadMediaItemBinding
) : AbsAudioViewHolder(context, binding.root) {

    override fun bindData(item: MediaWrapper?) {
        super.bindData(item)
        val state = extra as? MultipleSongViewHolder.MultipleSongState
        binding.checked = state?.selected ?: false
        binding.visible = state?.locked ?: false
        binding.executePendingBindings()
    }

    /**
     * Overriding this makes a tap change the selection instead of running the base class's click
     * action.
     */
    override fun onItemClick(media: MediaWrapper) {
        val checked = !binding.checkBox.isChecked
        binding.checkBox.isChecked = checked
        val state = extra as? MultipleSongViewHolder.MultipleSongState
        state?.stateListener?.onSelectionChanged(checked, bindingAdapterPosition)
    }
}
