/*
 * Shows a video row in multi-select mode with a checkbox. Tapping the row flips the box and
 * reports the new state and adapter position to the listener held in the MultipleSongState extra.
 * Binding resets the box from that state's selected flag.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import com.music.player.databinding.VideoMultipleOperationItemBinding
import com.music.player.media.MediaWrapper

class VideoMultipleOperationHolder(context: Context, val binding: VideoMultipleOperationItemBinding) : AbsVideoViewHolder(context, binding.root) {

    init {
        itemView.setOnClickListener { toggleSelection(it) }
    }

    private fun toggleSelection(view: View) {
        // The box is flipped before the listener is told, so the listener receives the value
        // already on screen.
        val newChecked = !binding.checkBox.isChecked
        binding.checkBox.isChecked = newChecked
        val state = (extra as? MultipleSongViewHolder.MultipleSongState)
        state?.stateListener?.onSelectionChanged(newChecked, adapterPosition)
    }

    override fun bindData(wrapper: MediaWrapper?) {
        super.bindData(wrapper)
        val state = (extra as? MultipleSongViewHolder.MultipleSongState)
        // On bind the checked state comes from selected, and is unchecked when no state is
        // attached.
        binding.isChecked = state?.selected ?: false
        binding.executePendingBindings()
    }
}
