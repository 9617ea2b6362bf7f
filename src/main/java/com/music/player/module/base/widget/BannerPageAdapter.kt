/*
 * A ViewPager adapter for a looping banner. With two or more items it adds an extra page at each
 * end: a copy of the last item first and a copy of the first item last. Views are cached per pager
 * position and are never removed in destroyItem. instantiateItem therefore reuses a cached view,
 * detaches it from its old parent and binds it again.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class BannerPageAdapter<T>(
    private val context: Context,
    private val factory: LPBanner.ViewFactory<T>,
    val dataList: List<T>
) : PagerAdapter() {

    private val viewCache = SparseArray<View>()

    private var listener: LPBanner.ItemClickListener<T>? = null

    // Maps a pager position (including the two extra edge pages) to a data index
    private fun toRealPosition(position: Int): Int {
        // With 3 items the count is 5: position 0 maps to 2, position 4 maps to 0, and positions 1
        // to 3 map to 0 to 2.
        var realPosition = position
        if (realPosition == 0) {
            realPosition = dataList.size - 1
        } else if (realPosition == count - 1) {
            realPosition = 0
        } else {
            realPosition -= 1
        }
        return realPosition
    }

    override fun getCount(): Int {
        return when {
            dataList.isEmpty() -> 0
            // A single item gets no edge pages. Position 0 then maps to size - 1, which is 0.
            dataList.size == 1 -> dataList.size
            else -> dataList.size + 2
        }
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val realPosition = toRealPosition(position)
        // The cache is keyed by pager position, not by data index, so each edge copy has its own
        // view.
        val view = viewCache.get(position) ?: run {
            factory.createView(context, realPosition).also {
                viewCache.put(position, it)
            }
        }
        // A cached view can still be attached, because destroyItem keeps it. Adding it again
        // without removing it first would throw IllegalStateException.
        view.parent?.let { (it as ViewGroup).removeView(view) }
        val item = dataList[realPosition]
        factory.bindView(context, view, realPosition, item)
        // The listener is read at click time, so a listener set after the pages exist still
        // receives clicks.
        view.setOnClickListener { v: View? ->
            listener?.onItemClick(realPosition, item)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        //不移除，缓存 view
    }

    fun setOnItemClickListener(listener: LPBanner.ItemClickListener<T>) {
        this.listener = listener
    }
}
