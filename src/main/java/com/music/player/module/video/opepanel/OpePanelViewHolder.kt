/*
 * A row holder for a PanelItem. It shows the item's icon and text through its data binding and
 * runs the item's action when the row is tapped.
 */
package com.music.player.module.video.opepanel

import android.content.Context
import app.core.PanelItem
import com.music.player.databinding.OpePanelItemBinding
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class OpePanelViewHolder(context: Context, binding: OpePanelItemBinding) : BaseViewBindingHolder<PanelItem>(context, binding) {
    val binding: OpePanelItemBinding
    override fun bindData(item: PanelItem?) {
        item?.let {
            // The root view takes the item's id, so the row can be found by that id.
            binding.root.id = item.id
            binding.setItem(item)
            binding.imageView.setImageResource(item.imageRes)
            binding.titleView.text = item.text ?: ""
            // Applies the binding now instead of on the next frame, so a recycled row shows its
            // new item at once.
            binding.executePendingBindings()
        }
    }

    init {
        this.binding = binding.apply {
            setClickListener { v ->
                data?.action?.invoke()
            }
        }
    }

}
