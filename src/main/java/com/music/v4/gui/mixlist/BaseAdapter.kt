/*
 * RecyclerView adapter over a mutable ListItem list plus one shared loading item; when the loading
 * item is bound, it calls the load-more listener instead of binding. addData merges a page
 * according to the load type and dispatches DiffUtil updates. setData, clear2, moveItem and
 * removeItem change the list in place and notify directly. ViewHolderFactory3 builds a holder for
 * each item's view type.
 */
package com.music.v4.gui.mixlist

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.ListItem
import app.core.LoadMoreListener2
import app.core.ViewHolderFactory3
import app.core.ViewHolderFactory4
import com.music.v4.gui.mixlist.viewholder.LoadingViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import java.util.Collections

@SuppressLint("NotifyDataSetChanged")
open class BaseAdapter(
    private val context: Context,
    itemDataList: List<ListItem>?,
    private val loadMoreListener: LoadMoreListener2? = null
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * The JvmName accessors keep the property's generated getter and setter from clashing with the
     * explicit getItems and setItems declared below.
     */
    @get:JvmName("itemsValue") @set:JvmName("itemsValue") protected var items: MutableList<ListItem> = mutableListOf()
    
    // 加载更多项目
    private val loadingItem: ListItem = ViewHolderFactory4.createItem(LoadingViewHolder::class.java)

    init {
        itemDataList?.let { 
            items.addAll(it)
        }
    }

    /**
     * @param loadType 0: 替换现有数据, 1: 新数据放在前面, 2: 新数据追加在后面
     */
    open fun addData(list: List<ListItem>?, loadType: Int, showLoading: Boolean = false, force: Boolean = false) {
        list ?: return
        
        // items is replaced by a new list rather than mutated, so this reference keeps the old
        // contents intact for the diff.
        val oldDataList = items
        val newDataList = mutableListOf<ListItem>()
        // With items [A,B] and list [C], type 2 gives [A,B,C], type 1 gives [C,A,B] and type 0
        // gives [C]. Any other type leaves the new list empty and clears the adapter.
        when (loadType) {
            2 -> {
                newDataList.addAll(items)
                newDataList.addAll(list)
            }
            1 -> {
                newDataList.addAll(list)
                newDataList.addAll(items)
            }
            0 -> {
                newDataList.addAll(list)
            }
        }
        
        // 移除加载项
        newDataList.remove(loadingItem)
        
        if (showLoading) {
            newDataList.add(loadingItem)
        }
        
        items = newDataList
  
        // Move detection is on, and the result is dispatched after items already holds the new
        // list, so rebinds read the new data.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldDataList.size
            }
            
            override fun getNewListSize(): Int {
                return newDataList.size
            }
            
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // 加载项始终视为不同
                if (oldDataList[oldItemPosition].itemType == loadingItem.itemType) {
                    return false
                }

                // force reports every row as removed and reinserted, so all rows are rebound even
                // when they are equal.
                if (force) {
                    return false
                }

                return oldDataList[oldItemPosition] == newDataList[newItemPosition]
            }
            
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (force) {
                    return false
                }

                return oldDataList[oldItemPosition] == newDataList[newItemPosition]
            }
            
        }, true).dispatchUpdatesTo(this)
    }

    fun clear2() {
        items.clear()
        notifyDataSetChanged() // 普通列表可以使用notifyDataSetChanged
    }

    /**
     * 刷新指定位置的项目
     * @param position 要刷新的位置
     */
    fun refreshItem(position: Int) {
        if (position >= 0 && position < itemCount) {
            notifyItemChanged(position)
        }
    }

    open fun setData(list: List<ListItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged() // 普通列表可以使用notifyDataSetChanged
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.viewType
    }

    protected fun getItems(): MutableList<ListItem> {
        return items
    }
    
    open fun getItemList(): MutableList<ListItem> {
        return items
    }

    /**
     * The two entries are swapped in place; out-of-range positions are ignored.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition >= 0 && fromPosition < items.size && 
            toPosition >= 0 && toPosition < items.size) {
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    fun removeItem(position: Int) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows after the removed one. For example, removing position 2 of 5 leaves
            // 4 items and refreshes positions 2 and 3.
            notifyItemRangeChanged(position, items.size - position)
        }
    }

    fun removeLoadingItem() {
        // indexOf returns -1 when no loading row is present, and removeItem ignores that.
        val indexOf = items.indexOf(loadingItem)
        removeItem(indexOf)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is LoadingViewHolder) {
            // Every bind of the loading row asks for more data, so each reinsertion can start
            // another load.
            loadMoreListener?.onLoadMore()
        } else {
            holder.bind(this.items, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ViewHolderFactory3.createViewHolder(this.context, parent, viewType)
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
    
    /**
     * Replaces the list without any notify call, so the caller must notify the adapter itself.
     */
    protected fun setItems(items: MutableList<ListItem>) {
        this.items = items
    }

}
