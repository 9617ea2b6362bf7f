/*
 * ListAdapter variant whose items live in currentList, are changed through submitList and are
 * diffed by the given ItemCallback, which defaults to DefaultDiffCallback. It creates holders
 * through ViewHolderFactory3 and binds them with the whole currentList and a position, like
 * BaseAdapter but without a loading row or load-more callback.
 */
package com.music.v4.gui.mixlist

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.core.ListItem
import app.core.ViewHolderFactory3
import com.dradaza.v4.gui.mixlist.BaseViewHolder

/**
 * 基于ListAdapter的基础Adapter类
 * 使用DiffUtil自动计算差异
 * 
 * @param diff DiffUtil的ItemCallback，用于比较item是否相同
 */
open class BaseListAdapter(
    private val context: Context,
    private val diff: DiffUtil.ItemCallback<ListItem> = DefaultDiffCallback()
) : ListAdapter<ListItem, BaseViewHolder<*>>(diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ViewHolderFactory3.createViewHolder(this.context, parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Holders receive the whole list and their position, so they can look at neighbouring
        // items.
        holder.bind(currentList, position)
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].itemType.viewType
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<*>) {
        holder.onRecycled()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<*>) {
        holder.onAttached()
    }

    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        holder.onDetached()
    }
}
