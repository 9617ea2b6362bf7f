/*
 * Binds a section title string into a data-binding layout; a null title returns early, leaving
 * whatever title the recycled row showed last.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import com.music.player.databinding.FolderTitleBinding
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class FolderTitleViewHolder(context: Context, val binding: FolderTitleBinding) : BaseViewBindingHolder<String>(context, binding) {

    override fun bindData(title: String?) {
        title ?: return
        binding.title = title
        binding.executePendingBindings()
    }
}
