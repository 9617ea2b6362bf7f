/*
 * Row for a group of hidden folders. It binds the group to its layout and fills a nested list with
 * one FileFoldersHiddenViewHolder row per folder, each given this holder's extra.
 */
package com.music.player.module.other.scan

import android.content.Context
import app.core.FolderGroup
import app.core.ViewHolderFactory4
import com.music.player.databinding.ScanFolderGroupItemBinding
import com.music.v4.gui.mixlist.BaseListAdapter
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class FolderHiddenGroupViewHolder(val mContext: Context, val binding: ScanFolderGroupItemBinding) :
    BaseViewBindingHolder<FolderGroup>(mContext, binding) {
    override fun bindData(data: FolderGroup?) {
        data ?: return
        binding.folderItem = data
        // Applies the binding now, before the nested list is set up.
        binding.executePendingBindings()
        // A new adapter is created on every bind, and null items leave it empty.
        val adapter = BaseListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        data.items?.let {
            val createItems = ViewHolderFactory4.createItems(
                FileFoldersHiddenViewHolder::class.java,
                it, null, extra
            )
            adapter.submitList(createItems)
        }
    }
}
