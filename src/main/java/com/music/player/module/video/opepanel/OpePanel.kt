/*
 * The base for the list panels shown in the bottom sheets. A subclass builds the view in
 * createView and hands over its RecyclerView through setRecyclerView. bindAdapter later fills it
 * with createItems wrapped in OpeItemAdapter, whose rows come from ViewHolderFactory3 by each
 * item's view type. updateItemText edits one PanelItem in the current adapter and redraws only
 * that row.
 */
package com.music.player.module.video.opepanel

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ListItem
import app.core.PanelItem
import app.core.ViewHolderFactory3
import com.dradaza.v4.gui.mixlist.BaseViewHolder

abstract class OpePanel(activity: Activity) {
    val activity: Activity
    private var recyclerView: RecyclerView? = null
    private var adapter: OpeItemAdapter? = null
    open val isDraggable: Boolean
        get() = false

    // Applies the text to the panel item with the given id, then refreshes that row
    fun updateItemText(itemId: Int, text: String?) {
        // Before bindAdapter has run there is no adapter, so the call does nothing.
        val items: List<ListItem> = adapter?.items ?: return
        val iterator = items.iterator()
        var index = 0
        while (true) {
            if (iterator.hasNext()) {
                val listItem = iterator.next()
                val panelItem = listItem.data as? PanelItem
                // Example: for items with ids 3, a non-PanelItem, then 5, and itemId 5, index
                // reaches 2. That item's text is replaced, row 2 is notified, and the loop stops
                // at the first match. With no match nothing changes.
                val isEqual = panelItem != null && itemId == panelItem.id
                if (panelItem != null && isEqual) {
                    panelItem.text = text
                }

                if (isEqual) {
                    adapter?.notifyItemChanged(index)
                    return
                }
                index++
            } else {
                return
            }
        }

    }

    open fun bindAdapter() {
        // Each call builds a new layout manager and a new adapter from fresh createItems, so
        // earlier updateItemText edits are dropped. If setRecyclerView was never called, the
        // adapter is still created but shown nowhere.
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = OpeItemAdapter(activity, createItems())
        recyclerView?.adapter = adapter
        // With no item animator, notifyItemChanged redraws the row in place instead of
        // cross-fading it.
        recyclerView?.itemAnimator = null
    }

    abstract fun createItems(): List<ListItem>

    abstract fun createView(inflater: LayoutInflater, showDrag: Boolean): View?

    open fun onDismissed() {

    }

    protected fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    init {
        this.activity = activity
    }

    /**
     * An adapter over a fixed item list that forwards binding and the attach, detach and recycle
     * events to each BaseViewHolder.
     */
    inner class OpeItemAdapter(private val context: Context, val items: List<ListItem>) : RecyclerView.Adapter<BaseViewHolder<*>>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // The item's itemType gives the view type, and the same value picks the holder class
            // in onCreateViewHolder.
            return items[position].itemType.viewType
        }

        override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
            holder.bind(items, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
            return ViewHolderFactory3.createViewHolder(context, parent, viewType)
        }

        override fun onViewAttachedToWindow(holder: BaseViewHolder<*>) {
            holder.onAttached()
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder<*>) {
            holder.onDetached()
        }

        override fun onViewRecycled(holder: BaseViewHolder<*>) {
            holder.onRecycled()
        }
    }
}
