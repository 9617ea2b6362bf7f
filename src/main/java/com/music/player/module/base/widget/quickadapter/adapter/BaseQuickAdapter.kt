/*
 * A RecyclerView adapter that lays out an optional header, then either the data rows or one empty
 * view, then an optional footer, and finally a load-more row when the load-more module is enabled
 * and no empty view is shown. Item count, view type, footer slot and span size are all worked out
 * on demand from the current views and data size, so the header, empty view and footer appear and
 * disappear as the list fills or empties. Subclasses supply data holders, data view types, binding
 * and span sizes, and always receive data indices with the header already subtracted. It must be
 * attached to a RecyclerView whose layout manager is already set for grid spans and placeholder
 * views to work.
 */
package com.music.player.module.base.widget.quickadapter.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import app.core.LoadMoreAdapterImpl
import app.core.boolToInt

/**
 * 支持Header  EmptyView   ,LoadMore
 */
abstract class BaseQuickAdapter<Data> : RecyclerView.Adapter<BaseQuickViewHolder<Data>>() {

    companion object {
        /**
         * 各个布局类型,作为viewType使用
         */
        private const val VIEW_TYPE_HEADER = 70000
        private const val VIEW_TYPE_LOAD_MORE = 70001
        private const val VIEW_TYPE_FOOTER = 70002
        private const val VIEW_TYPE_EMPTY = 70003
        /**
         * isFullSpanItem treats the four types from here upward as full-width special rows.
         */
        private const val VIEW_TYPE_MIN = VIEW_TYPE_HEADER

        /**
         * Returned for a position that matches no row; it lies outside the full-span range.
         */
        private const val VIEW_TYPE_DEFAULT = 79999
    }

    private var headerView: View? = null


    private var footerView: View? = null


    private var emptyView: View? = null


    /**
     * When true every row spans the whole grid width, overriding getDataSpanSize.
     */
    private var fullSpan = false


    /**
     * Only read in this class, so it stays false and the header is hidden whenever the empty view
     * is shown.
     */
    private var showHeaderWhenEmpty = false


    /**
     * Only read in this class, so it stays false and the footer is hidden whenever the empty view
     * is shown.
     */
    private var showFooterWhenEmpty = false


    /**
     * Created on first use with this adapter; item count, view types, binding and refreshDataSet
     * all consult it.
     */
    val loadMoreModule: LoadMoreAdapterImpl by lazy {
        LoadMoreAdapterImpl(this)
    }

    /**
     * Recorded on attach; ensureView takes its context to build placeholder views.
     */
    var recyclerView: RecyclerView? = null
        private set

    /**
     * Live backing list shared with subclasses; its size drives every position calculation.
     */
    @JvmField
    protected var data: MutableList<Data> = ArrayList()

    abstract fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseQuickViewHolder<Data>

    /**
     * Must return values outside 70000 to 70003, or the row would be treated as a header, footer,
     * empty or load-more row.
     */
    open fun getDataItemViewType(position: Int): Int {
        return 1
    }

    abstract fun bindDataViewHolder(holder: BaseQuickViewHolder<Data>, position: Int)


    open fun onItemClick(view: View, isItemView: Boolean, position: Int) {}

    
    open fun onItemLongClick(view: View, isItemView: Boolean, position: Int) {}

    
    /**
     * Receives the data index with the header already subtracted, and is only consulted when
     * fullSpan is off and the row is not a special row.
     */
    open fun getDataSpanSize(position: Int, maxSpanCount: Int): Int {
        return 1
    }

    
    /**
     * A non-null empty view also clears the data so it appears at once, and it gets full-size
     * layout params unless it already has some; passing null hides it again with a full refresh.
     */
    fun setEmptyView(emptyView: View?) {
        if (this.emptyView == emptyView) {
            return
        }
        this.emptyView = emptyView
        if (emptyView != null) {
            setDefLayoutParams(emptyView, RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            data.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps any layout params the caller set; otherwise it defaults to full width and wrapped
     * height.
     */
    private fun setDefLayoutParams(view: View, params: RecyclerView.LayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
            if (view.layoutParams == null) {
                view.layoutParams = params
            }
    }

    
    /**
     * The header always occupies adapter position 0, so insertion and removal are notified there;
     * passing the same view again does nothing.
     */
    fun setHeaderView(headerView: View?) {
        if (this.headerView == headerView) {
            return
        }
        this.headerView = headerView

        if (headerView != null) {
            setDefLayoutParams(headerView)
        }
        if (headerView != null) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }

    
    /**
     * footerPosition does not count the footer itself, so the same value is the footer's slot
     * whether it is added or removed; for example, a header plus 3 items gives 4.
     */
    fun setFooterView(footerView: View?) {
        if (this.footerView == footerView) {
            return
        }
        this.footerView = footerView

        if (footerView != null) {
            setDefLayoutParams(footerView)
        }
        if (footerView != null) {
            notifyItemInserted(footerPosition)
        } else {
            notifyItemRemoved(footerPosition)
        }
    }

    
    fun isFullSpan(): Boolean {
        return fullSpan
    }

    
    /**
     * Notifies every row between the header and the footer, the load-more row included: with a
     * header, 5 items, a footer and load-more, itemCount is 8, so positions 1 to 6 change. While
     * the empty view shows, a full refresh runs first.
     */
    fun setFullSpan(isFullSpan: Boolean) {
        fullSpan = isFullSpan
        if (isEmptyViewShown) {
            refreshDataSet()
        }
        val startPosition = if (hasHeader()) 1 else 0
        val changedCount = if (hasFooter()) {
            itemCount - startPosition - 1
        } else {
            itemCount - startPosition
        }
        notifyItemRangeChanged(startPosition, changedCount)
    }

    
    /**
     * Exposed to JVM callers as dataList; returns the backing list itself, not a copy.
     */
    @JvmName("dataList")
    protected fun getData(): MutableList<Data> = data

    
    fun hasData(): Boolean {
        return dataSize > 0
    }

    /**
     * The empty view shows only when one is set and the list has no items.
     */
    private val isEmptyViewShown: Boolean
        get() = emptyView != null && hasData().not()

    val headerCount: Int
        get() = boolToInt(hasHeader())

    
    /**
     * For example, with a header, data index 2 is adapter position 3.
     */
    protected fun toAdapterPosition(dataPosition: Int): Int = dataPosition + headerCount

    private fun toDataPosition(adapterPosition: Int): Int {
        return adapterPosition - boolToInt(hasHeader())
    }

    
    /**
     * Covers header, load-more, footer and empty rows by their view-type range.
     */
    private fun isFullSpanItem(position: Int): Boolean {
        val itemViewType = getItemViewType(position)
        return (VIEW_TYPE_MIN <= itemViewType) && (itemViewType < VIEW_TYPE_MIN + 4)
    }

    private fun hasHeader(): Boolean {
        return headerView != null && (showHeaderWhenEmpty || !isEmptyViewShown)
    }

    private fun hasFooter(): Boolean {
        return footerView != null && (showFooterWhenEmpty || !isEmptyViewShown)
    }


    private fun isLoadMoreEnabled(): Boolean {
        return loadMoreModule.isEnabled
    }

    val dataSize: Int
        get() = data.size

    
    /**
     * Counts the header, footer, empty view and data, but unlike getItemCount it leaves out the
     * load-more row.
     */
    fun getTotalItemCount(): Int {
        return dataSize + headerCount + boolToInt(hasFooter()) + boolToInt(isEmptyViewShown)
    }

    // Adapter position right after the data items (and the empty view, if shown)
    private val footerPosition: Int
        get() {
            var footerPosition = dataSize
            if (isEmptyViewShown) {
                footerPosition += 1
            }
            if (hasHeader()) {
                footerPosition += 1
            }
            return footerPosition
        }

    
    /**
     * While the empty view shows, the load-more row is left out, so the count is header plus empty
     * plus footer; otherwise it is the data rows plus one when load-more is enabled.
     */
    override fun getItemCount(): Int {
        var count = headerCount
        if (hasFooter()) {
            count += 1
        }
        if (isEmptyViewShown) {
            count++
        } else {
            count += dataSize
            if (isLoadMoreEnabled()) {
                return count + 1
            }
            return count
        }
        return count
    }

    /**
     * Walks the layout in order: header, empty view, data, footer, load-more. With a header, 3
     * items, a footer and load-more, position 0 is the header, 1 to 3 are data indices 0 to 2, 4
     * is the footer and 5 is load-more.
     */
    override fun getItemViewType(position: Int): Int {

        if (hasHeader() && position == 0) {
            return VIEW_TYPE_HEADER
        }
        val emptyPosition = headerCount
        if (isEmptyViewShown && position == emptyPosition) {
            return VIEW_TYPE_EMPTY
        }
        val dataPosition = emptyPosition + boolToInt(isEmptyViewShown)
        val dataItemPosition = position - dataPosition
        if (dataItemPosition in 0 until dataSize) {
            return getDataItemViewType(dataItemPosition)
        }
        if (hasFooter() && position == (dataPosition + dataSize)) {
            return VIEW_TYPE_FOOTER
        }
        // footerPosition already counts the header, the empty view and the data, so load-more sits
        // one past the footer when there is one.
        val loadMorePosition = footerPosition + boolToInt(hasFooter())
        if (isLoadMoreEnabled() && position == loadMorePosition) {
            return VIEW_TYPE_LOAD_MORE
        }
        return VIEW_TYPE_DEFAULT
    }

    /**
     * The span lookup is only installed if a GridLayoutManager is already set on the RecyclerView
     * at attach time.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return resolveSpanSize(position, manager.spanCount)
                }
            }
        }
        this.recyclerView = recyclerView
    }


    /**
     * The empty view is not subtracted here because it is a full-span row and returns earlier.
     */
    open fun resolveSpanSize(position: Int, maxSpanCount: Int): Int {
        if (fullSpan) {
            return maxSpanCount
        }
        if (isFullSpanItem(position)) {
            return maxSpanCount
        }
        val dataPosition = if (hasHeader()) position - 1 else position
        return getDataSpanSize(dataPosition, maxSpanCount)
    }

    open fun refreshDataSet() {
        // The load-more module is reset before the full change notice and refreshed after it.
        loadMoreModule.reset()
        super.notifyDataSetChanged()
        loadMoreModule.refresh()
    }

    
    override fun onBindViewHolder(holder: BaseQuickViewHolder<Data>, position: Int) {
        // Called for every position before the row is bound.
        loadMoreModule.onBind(position)
        // Header, footer and empty rows are prebuilt views and need no binding; only the load-more
        // row binds its state.
        if (isFullSpanItem(position)) {
            if (getItemViewType(position) == VIEW_TYPE_LOAD_MORE) {
                loadMoreModule.loadMoreView.bind(holder, loadMoreModule.loadState)
            }
        } else {
            val dataPosition = if (hasHeader()) position - 1 else position
            bindDataViewHolder(holder, dataPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseQuickViewHolder<Data> {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                createHolderFromView(ensureView(headerView))
            }

            VIEW_TYPE_LOAD_MORE -> {
                val loadMoreView = loadMoreModule.loadMoreView.onCreateView(parent)
                createHolderFromView(loadMoreView).apply {
                    loadMoreModule.setupLoadMoreViewHolder(this)
                }
            }

            VIEW_TYPE_FOOTER -> {
                createHolderFromView(ensureView(footerView))
            }

            VIEW_TYPE_EMPTY -> {
                createHolderFromView(ensureView(emptyView))
            }

            else -> {
                createDataViewHolder(parent, viewType).apply {
                    // Click listeners read the holder's position at click time, since rows may
                    // have moved after creation, and drop clicks on holders without a position.
                    onViewClick = setOnViewClick@{ view, isItemView, holder ->
                        val adapterPosition = holder.adapterPosition
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return@setOnViewClick
                        }
                        val dataPosition = toDataPosition(adapterPosition)
                        onItemClick(view, isItemView, dataPosition)
                    }
                    onViewLongClick = setOnViewLongClick@{ view, isItemView, holder ->
                        val adapterPosition = holder.adapterPosition
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return@setOnViewLongClick
                        }
                        val dataPosition = toDataPosition(adapterPosition)
                        onItemLongClick(view, isItemView, dataPosition)
                    }
                }
            }
        }
    }

    private fun createHolderFromView(itemView: View): BaseQuickViewHolder<Data> {
        // A View can have only one parent, so a header, footer or empty view still attached to an
        // earlier parent is detached before reuse.
        val parent = itemView.parent
        if (parent is ViewGroup) {
            parent.removeView(itemView)
        }
        return BaseQuickViewHolder(itemView)
    }

    /**
     * Substitutes a blank View if the stored view is null, using the attached RecyclerView's
     * context.
     */
    private fun ensureView(v: View?): View {
        return v ?: View(recyclerView?.context)
    }

}
