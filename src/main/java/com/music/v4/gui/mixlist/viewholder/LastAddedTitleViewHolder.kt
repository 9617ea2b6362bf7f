/*
 * Binds a LastAddedItem as the model of a data-binding title layout and applies it at once; a null
 * item returns early and keeps the previous model.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import app.core.LastAddedItem
import com.music.player.databinding.LastaddTitleBinding
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class LastAddedTitleViewHolder(context: Context, val binding: LastaddTitleBinding) : BaseViewBindingHolder<LastAddedItem>(context, binding) {

    override fun bindData(item: LastAddedItem?) {
        item ?: return
        binding.model = item
        binding.executePendingBindings()
    }
}
