/*
 * Wraps a RecyclerView item view with cached view lookups, chainable setters and click wiring. A
 * view found by id is kept in a per-holder cache, so later binds skip the tree search, and the
 * setters throw when an id has no view. The click and long-click listeners set by the bind methods
 * all route to onViewClick and onViewLongClick. These callbacks get the clicked view, whether it
 * is the item root, and this holder.
 */
package com.music.player.module.base.widget.quickadapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
open class BaseQuickViewHolder<T>(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Does nothing unless overridden.
     */
    open fun bindData(data: T?) {

    }

    open val context: Context by lazy {
        rootView.context
    }

    val view get() = rootView

    var onViewClick: ((view: View, isItemView: Boolean, viewHolder: BaseQuickViewHolder<T>) -> Unit)? =
        null
    var onViewLongClick: ((view: View, isItemView: Boolean, viewHolder: BaseQuickViewHolder<T>) -> Unit)? =
        null

    private val viewCache = SparseArray<View>()

    /**
     * Each id is resolved through the cache. An id with no matching view passes null, which
     * bindClickViews skips.
     */
    fun bindClickIds(
        bindItemView: Boolean,
        @IdRes vararg ids: Int
    ): BaseQuickViewHolder<T> {
        ids.forEach {
            bindClickViews(bindItemView, findViewById<View>(it))
        }
        return this
    }

    fun bindClickViews(bindItemView: Boolean, vararg views: View?): BaseQuickViewHolder<T> {
        // The root and all given views share one listener instance, and the callback tells them
        // apart by its view argument.
        val l = View.OnClickListener { v ->
            dispatchClick(v)
        }
        if (bindItemView) {
            rootView.setOnClickListener(l)
        }
        views.forEach {
            it?.setOnClickListener(l)
        }
        return this
    }

    fun bindLongClickViews(bindItemView: Boolean, vararg views: View?): BaseQuickViewHolder<T> {
        val l = View.OnLongClickListener { v ->
            this.dispatchLongClick(v)
        }
        if (bindItemView) {
            rootView.setOnLongClickListener(l)
        }
        views.forEach {
            it?.setOnLongClickListener(l)
        }
        return this
    }

    open fun <V : View> requireViewById(@IdRes viewId: Int): V {
        return findViewById<V>(viewId)
            ?: throw IllegalStateException("No view found with id $viewId")
    }

    @Suppress("UNCHECKED_CAST")
    open fun <V : View> findViewById(@IdRes viewId: Int): V? {
        // Only views that are found get cached, so a missing id is searched again on every call.
        // The cast to V is unchecked, so a wrong type fails where the caller uses the result.
        return (viewCache[viewId] ?: itemView.findViewById<View?>(viewId)?.also {
            viewCache.put(viewId, it)
        }) as V?
    }

    fun setText(@IdRes viewId: Int, value: CharSequence?): BaseQuickViewHolder<T> {
        requireViewById<TextView>(viewId).text = value
        return this
    }

    fun setImageResource(@IdRes viewId: Int, @DrawableRes ressId: Int): BaseQuickViewHolder<T> {
        requireViewById<ImageView>(viewId).setImageResource(ressId)
        return this
    }

    fun setVisible(@IdRes viewId: Int, isVisible: Boolean): BaseQuickViewHolder<T> {
        // Hidden views use INVISIBLE, so they still take up layout space.
        requireViewById<View>(viewId).visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }

    private fun dispatchClick(v: View) {
        onViewClick?.invoke(v, v == rootView, this)
    }

    private fun dispatchLongClick(v: View): Boolean {
        onViewLongClick?.invoke(v, v == rootView, this)
        // The long click is always reported as consumed, even when no callback is set, so no
        // regular click follows it.
        return true
    }
}
