package app.core

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import com.music.player.module.base.widget.quickadapter.loadmore.LoadMoreStatus

/** 1 for true, 0 for false: how many rows an optional header or footer adds. */
fun boolToInt(value: Boolean): Int = if (value) 1 else 0

/**
 * The load-more row of a BaseQuickAdapter: when enabled, a last row that asks the listener for the
 * next page once it is bound, shows loading / failed (tap to retry) / end, and is told the result
 * through loadMoreComplete, loadMoreFail and loadMoreEnd.
 */
class LoadMoreAdapterImpl(private val adapter: RecyclerView.Adapter<*>) {

    /** The row as the adapter builds it: a spinner, or a message for failure and end. */
    class DefaultLoadMoreView : LoadMoreView() {
        fun onCreateView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val center = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            addView(ProgressBar(parent.context).apply { tag = TAG_LOADING }, center)
            addView(TextView(parent.context).apply { tag = TAG_FAIL; text = "↻" }, FrameLayout.LayoutParams(center))
            addView(View(parent.context).apply { tag = TAG_END }, FrameLayout.LayoutParams(center))
            addView(View(parent.context).apply { tag = TAG_COMPLETE }, FrameLayout.LayoutParams(center))
        }

        fun bind(holder: BaseQuickViewHolder<*>, status: LoadMoreStatus) = updateStatus(holder, status)

        override fun getLoadingView(holder: BaseQuickViewHolder<*>): View? = holder.itemView.findViewWithTag(TAG_LOADING)
        override fun getLoadCompleteView(holder: BaseQuickViewHolder<*>): View? = holder.itemView.findViewWithTag(TAG_COMPLETE)
        override fun getLoadEndView(holder: BaseQuickViewHolder<*>): View? = holder.itemView.findViewWithTag(TAG_END)
        override fun getLoadFailView(holder: BaseQuickViewHolder<*>): View? = holder.itemView.findViewWithTag(TAG_FAIL)

        private companion object {
            const val TAG_LOADING = "load_more_loading"
            const val TAG_COMPLETE = "load_more_complete"
            const val TAG_END = "load_more_end"
            const val TAG_FAIL = "load_more_fail"
        }
    }

    var loadMoreView = DefaultLoadMoreView()

    var loadState = LoadMoreStatus.Complete
        private set

    /** Asked for the next page; it answers with loadMoreComplete, loadMoreFail or loadMoreEnd. */
    var onLoadMoreListener: (() -> Unit)? = null

    var isEnabled = false
        set(value) {
            if (field != value) {
                field = value
                adapter.notifyDataSetChanged()
            }
        }

    /** A new data set starts with nothing pending. */
    fun reset() {
        loadState = LoadMoreStatus.Complete
    }

    /** After a rebind the row asks again only when the last load finished normally. */
    fun refresh() {
        if (loadState == LoadMoreStatus.Loading) loadState = LoadMoreStatus.Complete
    }

    /** Binding the last row starts the next load. */
    fun onBind(position: Int) {
        if (!isEnabled || loadState != LoadMoreStatus.Complete) return
        if (position < adapter.itemCount - 1) return
        startLoad()
    }

    /** A tap on the row after a failure tries again. */
    fun setupLoadMoreViewHolder(holder: BaseQuickViewHolder<*>) {
        holder.itemView.setOnClickListener {
            if (loadState == LoadMoreStatus.Fail) {
                startLoad()
                adapter.notifyItemChanged(adapter.itemCount - 1)
            }
        }
    }

    fun loadMoreComplete() = setState(LoadMoreStatus.Complete)

    fun loadMoreFail() = setState(LoadMoreStatus.Fail)

    fun loadMoreEnd() = setState(LoadMoreStatus.End)

    private fun startLoad() {
        val listener = onLoadMoreListener ?: return
        loadState = LoadMoreStatus.Loading
        listener()
    }

    private fun setState(state: LoadMoreStatus) {
        loadState = state
        if (isEnabled) adapter.notifyItemChanged(adapter.itemCount - 1)
    }
}
