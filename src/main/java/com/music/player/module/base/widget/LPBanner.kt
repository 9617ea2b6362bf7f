/*
 * Builds an endlessly looping image banner from a ViewPager plus a centred row of indicator dots.
 * The code treats the adapter's count as the real item count plus two extra pages. Pager position
 * 0 maps to the last real item and position count-1 maps to the first. When a scroll settles on
 * one of these edge pages, the pager jumps without animation to the matching real page. setData
 * must run before startLoop, because looping needs at least two adapter pages. An RxJava interval
 * on the main thread advances the pages, and it pauses while the banner is touched or its window
 * loses focus. Each page selection reports exposure and refreshes the dots.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.core.DimensionUtils
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LPBanner<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs) {

    private var pager: ViewPager? = null
    private var indicatorLayout: LinearLayout? = null
    private var adapter: BannerPageAdapter<T>? = null
    /**
     * Holds the active interval; each new loop replaces it after stopLoop unsubscribes the old
     * one.
     */
    private var timerSubscription: Subscription? = null
    /**
     * Tells onTick whether to advance; ticks that arrive after stopLoop are ignored because this
     * is false.
     */
    private var running: Boolean = false
    /**
     * Interval in milliseconds; it is kept so touch release, focus regain and resumeLoop can
     * restart with the same period.
     */
    private var loopTime: Long = 0L
    private var clickListener: ExposureListener<T>? = null
    /**
     * Set by release so the next onPageSelected does the edge jump itself, since scroll-state
     * callbacks may not follow.
     */
    private var released = false

    init {
        initViewPager(context)
        initIndicatorLayout(context)
    }

    private fun initViewPager(context: Context) {
        pager = ViewPager(context)
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // 这里一定要先获取index，再判断，否则下面setCurrentItem之后currentItem就变了，会导致异常。
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // Example with 3 items and adapter count 5: idle at 0 jumps to 3, idle at
                        // 4 jumps to 1, and other positions stay.
                        val index = pager?.currentItem ?: -1
                        adapter?.apply {
                            when (index) {
                                0 -> {
                                    pager?.setCurrentItem(this.count - 2, false)
                                }
                                count - 1 -> {
                                    pager?.setCurrentItem(1, false)
                                }
                            }
                        }
                    }
                }
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (released) {
                    adapter?.apply {
                        when (position) {
                            0 -> {
                                pager?.setCurrentItem(this.count - 2, false)
                            }
                            count - 1 -> {
                                pager?.setCurrentItem(1, false)
                            }
                        }
                    }
                    // Only one selection after release does this jump.
                    released = false
                }
                notifyClickListener()
                updateIndicator()
            }
        })
        addView(pager)
    }

    private fun initIndicatorLayout(context: Context) {
        indicatorLayout = LinearLayout(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.bottomMargin = DimensionUtils.dpToPx(8)
        addView(indicatorLayout, layoutParams)
    }

    /**
     * Returns the real data index, or -1 when there is no pager or the adapter is empty.
     */
    private fun getCurrentItem(): Int {
        return pager?.currentItem?.toRealPosition() ?: -1
    }

    private fun setCurrentItem(item: Int) {
        if (item >= 0 && item < (adapter?.count ?: 0)) {
            // The +1 skips the leading edge page, so real item 0 sits at pager position 1.
            pager?.currentItem = item + 1
        }
    }

    fun getCount(): Int {
        return adapter?.let {
            if (it.count == 0) 0 else it.count - 2
        } ?: 0
    }

    /**
     * Example with 3 items, where getCount is 3: position 0 maps to 2, position 4 maps to 0, and
     * position 2 maps to 1.
     */
    private fun Int.toRealPosition(): Int {
        return adapter?.let {
            if (it.count == 0) -1 else when (this) {
                0 -> getCount() - 1
                getCount() + 1 -> 0
                else -> this - 1
            }
        } ?: -1
    }

    private fun createIndicators(count: Int) {
        indicatorLayout?.removeAllViews()
        // No dots are drawn for zero or one item; each dot after the first gets a 6dp start
        // margin.
        if (count > 1) {
            for (i in 0 until count) {
                val imageView = AppCompatImageView(getContext())
                val layoutParams =
                        LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT
                        )
                if (i > 0) {
                    layoutParams.marginStart = DimensionUtils.dpToPx(6)
                }
                imageView.setImageResource(R.drawable.x5)
                indicatorLayout?.addView(imageView, layoutParams)
            }
        }
    }

    private fun notifyClickListener() {
        adapter?.let {
            // An adapter count of exactly 1 reports the first data item directly, without mapping
            // the position.
            if (it.count == 1) {
                val data = it.dataList[0]
                clickListener?.onExposure(0, data)
            } else {
                getCurrentItem()
                        .apply {
                            // The bounds check keeps a -1 from an empty adapter from reaching
                            // dataList.
                            if (this >= 0 && this < it.dataList.size) {
                                val data = it.dataList[this]
                                clickListener?.onExposure(this, data)
                            }
                        }
            }
        }
    }

    private fun onTick(t: Long) {
        if (running) {
            // The animated move onto an edge page is later corrected by the idle-state jump in the
            // page listener.
            pager?.apply { setCurrentItem(currentItem + 1, true) }
        }
    }

    private fun updateIndicator() {
        val childCount = indicatorLayout?.childCount ?: 0
        val current = getCurrentItem()
        // The selected state marks the dot whose index equals the real current item.
        for (i in 0 until childCount) {
            (indicatorLayout?.getChildAt(i) as? AppCompatImageView)?.isSelected = i == current
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            when (this.action and MotionEvent.ACTION_MASK) {
                // 触摸时候中断轮播计时
                MotionEvent.ACTION_DOWN -> {
                    stopLoop()
                }
                // 松开后继续轮播计时
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // startLoop does nothing beyond reporting exposure when loopTime is 0 or the
                    // adapter has fewer than two pages.
                    startLoop(loopTime)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (running) {
            if (hasWindowFocus) {
                startLoop(loopTime)
            } else {
                // stopLoop clears running, so it is set back to true here; otherwise the check
                // above would skip the restart when focus returns.
                stopLoop()
                //必须重置为tue，重新获取焦点的时候才能继续
                running = true
            }
        }
    }

    /** 释放资源。 */
    fun release() {
        released = true
        stopLoop()
    }

    fun setData(
            itemFactory: ViewFactory<T>,
            dataList: List<T>,
            clickListener: ExposureListener<T>
    ): LPBanner<T> {
        adapter = BannerPageAdapter(context, itemFactory, dataList)
        pager?.adapter = adapter
        this.clickListener = clickListener
        createIndicators(dataList.size)
        // Shows the first real item, then syncs the dots because this call may not trigger
        // onPageSelected.
        setCurrentItem(0)
        updateIndicator()
        return this
    }

    fun startLoop(loopTime: Long) {
        // Exposure is reported before the checks, so every call, including each touch release,
        // reports the current item.
        notifyClickListener()
        if ((adapter?.count ?: 0) >= 2 && loopTime > 0) {
            // Cancelling first ensures only one interval drives the pager.
            stopLoop()
            this.loopTime = loopTime
            running = true
            // The first tick waits one full period; ticks are dropped under backpressure and
            // delivered on the main thread for view access.
            timerSubscription = Observable.interval(loopTime, loopTime, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTick, this::onTimerError)
        }
    }

    fun stopLoop() {
        running = false
        if (timerSubscription?.isUnsubscribed == false) {
            timerSubscription?.unsubscribe()
        }
    }

    private fun onTimerError(e: Throwable) {
        stopLoop()
    }

    fun resumeLoop() {
        startLoop(loopTime)
    }

    /**
     * Only stores the period; a running loop keeps its old interval until restarted.
     */
    fun setLoopTime(loopTime: Long) {
        this.loopTime = loopTime
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener<T>): LPBanner<T> {
        // Does nothing when setData has not yet created the adapter.
        adapter?.setOnItemClickListener(itemClickListener)
        return this
    }

    /**
     * Passed to the page adapter, which uses it to create and bind the page views.
     */
    interface ViewFactory<T> {
        fun createView(context: Context, position: Int): View
        fun bindView(context: Context, view: View, position: Int, data: T?)
    }

    interface ExposureListener<T> {
        /**
         * Called with the real data index each time a page becomes current.
         */
        fun onExposure(position: Int, exposureData: T?)
    }

    interface ItemClickListener<T> {
        fun onItemClick(position: Int, clickData: T?)
    }
}
