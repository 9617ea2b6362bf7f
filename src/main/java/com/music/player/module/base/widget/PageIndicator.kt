/*
 * Draws one dot per item of a ViewPager2's adapter and marks the dot for the current page as
 * selected. setupWithViewPager binds the pager and its adapter. After that, the page callback
 * updates the selection and the adapter observer rebuilds every dot on any data change. Both
 * listeners are taken off the previous pager and adapter before the new ones are attached, so
 * rebinding does not leave old callbacks behind.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.DimensionUtils
import music.download.free.muiscplayer.offline.mp3player.R

class PageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    // 持有的ViewPager引用
    private var viewPager: ViewPager2? = null

    // 适配器引用，用于响应数据变化
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * One instance is kept so that the observer unregistered from an adapter is the same object
     * that was registered on it.
     */
    private val pagerAdapterObserver: PagerAdapterObserver by lazy { PagerAdapterObserver() }

    init {
        // 设置居中对齐
        gravity = Gravity.CENTER

    }

    // ViewPager2页面变化监听器
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateSelection(position)
        }
    }

    // 动态重建点数量
    private fun rebuildDots() {
        // With no adapter bound the count is 0, so all dots are removed and none are added.
        val count = adapter?.itemCount ?: 0
        removeAllViews()
        for (index in 0 until count) {
            val dotView = AppCompatImageView(context)
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 非第一个点添加间距
            if (index > 0) {
                params.marginStart = DimensionUtils.dp(12)
            }
            dotView.setImageResource(R.drawable.x5)
            addView(dotView, params)
        }
        // New dots start unselected, so the selection is applied again. For example, 3 items with
        // the pager on page 1 selects only the second dot.
        updateSelection(viewPager?.currentItem ?: 0)
    }

    // 选中状态切换逻辑
    private fun updateSelection(position: Int) {
        // A position outside 0 until childCount leaves every dot unselected.
        for (index in 0 until childCount) {
            val dotView = getChildAt(index) as? AppCompatImageView
            dotView?.isSelected = (index == position)
        }
    }

    /**
     * 外部调用接口，绑定ViewPager
     * @param pager 目标ViewPager2实例
     */

    fun setupWithViewPager(pager: ViewPager2?) {
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager = pager

        // 注销旧的Adapter监听
        adapter?.unregisterAdapterDataObserver(pagerAdapterObserver)
        // 旧Adapter已注销，避免再次注销时抛出异常
        adapter = null
        // Returns early when the new pager is null or has no adapter yet. In that case no page
        // callback or observer is registered, so an adapter set later needs another call.
        adapter = pager?.adapter ?: return

        viewPager?.registerOnPageChangeCallback(pageChangeCallback)

        // 注册数据观察者
        adapter?.registerAdapterDataObserver(pagerAdapterObserver)

        rebuildDots()
    }

    /* 数据观察者类 */
    inner class PagerAdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // 在回调中完成点的重建
            rebuildDots()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            rebuildDots()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            rebuildDots()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            rebuildDots()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            rebuildDots()
        }
    }
}
