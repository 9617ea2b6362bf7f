/*
 * Base RecyclerView holder that reads one ListItem from a list, keeps its source, extra and data,
 * then hands the data to the subclass's bindData.
 */
package com.dradaza.v4.gui.mixlist

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import app.core.ListItem

abstract class BaseViewHolder<T>(protected val context: Context, itemView: View)
    : RecyclerView.ViewHolder(itemView) {
    /**
     * 获得data的来源。
     */
    var source: String?=null
    var extra: Any?=null
    protected var data : T? = null
        private set

    /***
     * 绑定列表中position位置的数据，尽量不要耗费过久。
     */
    @CallSuper
    fun bind(list: List<ListItem>, position: Int) {
        // position must lie within the list, or List.get throws.
        val item = list[position]
        this.source = item.source
        this.extra = item.extra
        // A null item.data reaches bindData as null.
        val data = item.data as? T
        this.data = data
        bindData(data)
    }

    abstract fun bindData(data: T?)

    @CallSuper
    open fun onAttached() {

    }

    @CallSuper
    open fun onDetached() {

    }

    @CallSuper
    open fun onRecycled() {

    }
}
