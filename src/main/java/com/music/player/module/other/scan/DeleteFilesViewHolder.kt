/*
 * Row in a multi-select list of songs to delete. A tap anywhere on the row flips its checkbox and
 * reports the new state and adapter position to the listener in the MultipleSongState extra. On
 * bind, the checkbox is restored from that state and the subtitle shows its hiddenReason.
 */
package com.music.player.module.other.scan

import android.content.Context
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatCheckBox
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder

class DeleteFilesViewHolder(context: Context, itemView: View) : AbsAudioViewHolder(context, itemView) {

    /**
     * The id comes from the appcompat R imported above. If the row has no such view, a tap does
     * nothing.
     */
    private var checkBox: AppCompatCheckBox? =
        itemView.findViewById(R.id.checkbox)

    init {
        itemView.setOnClickListener { applyBackgroundForHolder(this) }
    }

    private fun applyBackgroundForHolder(holder: DeleteFilesViewHolder) {
        holder.checkBox?.let { checkBox ->
            checkBox.isChecked = !checkBox.isChecked
            val multipleSongState = holder.extra as? MultipleSongViewHolder.MultipleSongState
            multipleSongState?.stateListener?.onSelectionChanged(
                checkBox.isChecked, holder.adapterPosition
            )
        }
    }

    override fun bindData(media: MediaWrapper?) {
        super.bindData(media)
        val state = this.extra as? MultipleSongViewHolder.MultipleSongState
        checkBox?.let { checkBox ->
            checkBox.isChecked = state?.isSelected ?: false
        }
        // This replaces the subtitle set by super.bindData. With no MultipleSongState the checkbox
        // is unchecked and the subtitle becomes null.
        subtitleView.text = state?.hiddenReason
    }

}
