/*
 * Switches a load-more footer between four views, one for each LoadMoreStatus. updateStatus makes
 * the view for the current status visible and hides the other three. Subclasses supply the views
 * by overriding the getters for a given holder. A getter left at its default returns null and is
 * skipped, so a status without a view leaves the footer showing none of them.
 */
package app.core

import android.view.View
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import com.music.player.module.base.widget.quickadapter.loadmore.LoadMoreStatus

abstract class LoadMoreView {

    open fun updateStatus(holder: BaseQuickViewHolder<*>, loadMoreStatus: LoadMoreStatus) {
        // Every branch sets all four views, so the result never depends on the previous status or
        // on call order.
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                getLoadingView(holder)?.visibility = View.GONE
                getLoadCompleteView(holder)?.visibility = View.VISIBLE
                getLoadFailView(holder)?.visibility = View.GONE
                getLoadEndView(holder)?.visibility = View.GONE
            }
            LoadMoreStatus.Loading -> {
                getLoadingView(holder)?.visibility = View.VISIBLE
                getLoadCompleteView(holder)?.visibility = View.GONE
                getLoadFailView(holder)?.visibility = View.GONE
                getLoadEndView(holder)?.visibility = View.GONE
            }
            LoadMoreStatus.Fail -> {
                getLoadingView(holder)?.visibility = View.GONE
                getLoadCompleteView(holder)?.visibility = View.GONE
                getLoadFailView(holder)?.visibility = View.VISIBLE
                getLoadEndView(holder)?.visibility = View.GONE
            }
            LoadMoreStatus.End -> {
                getLoadingView(holder)?.visibility = View.GONE
                getLoadCompleteView(holder)?.visibility = View.GONE
                getLoadFailView(holder)?.visibility = View.GONE
                getLoadEndView(holder)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each getter is called once per update; returning null leaves that view untouched.
     */
    open fun getLoadingView(holder: BaseQuickViewHolder<*>): View? = null
    open fun getLoadCompleteView(holder: BaseQuickViewHolder<*>): View? = null
    open fun getLoadEndView(holder: BaseQuickViewHolder<*>): View? = null
    open fun getLoadFailView(holder: BaseQuickViewHolder<*>): View? = null

}
