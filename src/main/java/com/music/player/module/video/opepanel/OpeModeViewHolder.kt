/*
 * A row holder for one ModeContent in a mode-selection list. The shared ModeItemData passed as
 * extra holds the selected tag, the highlight flag and the listener that receives taps.
 */
package com.music.player.module.video.opepanel

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.core.ModeItemData
import com.music.player.databinding.OpeModeItemBinding
import com.music.player.module.video.ModeContent
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import music.download.free.muiscplayer.offline.mp3player.R

class OpeModeViewHolder(context: Context, binding: OpeModeItemBinding) : BaseViewBindingHolder<ModeContent>(context, binding) {
    val binding: OpeModeItemBinding
    
    override fun bindData(item: ModeContent?) {
        item?.let {content ->
            binding.textView.text = content.name

            val itemData = extra as? ModeItemData
            // Text color follows the extra's isSelected flag and is the same for every row, while
            // the check mark below depends on the id match.
            val mSelectedTextColor = if (itemData?.isSelected == true) R.color.kf else R.color.ls
            binding.textView.setTextColor(ContextCompat.getColor(context, mSelectedTextColor))

            // With tag 2, only the row whose content id is 2 is set selected and shows imgSelect.
            val selected = content.id == itemData?.tag
            binding.textView.setSelected(selected)
            binding.imgSelect.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }

    init {
        this.binding = binding.apply {
            // A tap reports the bound item and its bindingAdapterPosition. Nothing happens if no
            // item is bound or the extra is not a ModeItemData.
            setClickListener { v ->
                val item: ModeContent? = data
                item?.let {
                    val itemData = extra as? ModeItemData
                    itemData?.getSelectionListener()?.onModeSelected(item, bindingAdapterPosition)
                }
            }
        }
    }

}
