/*
 * A horizontal list that decides on each touch move whether it should take the drag itself and
 * block its parent from intercepting, and that reports single taps to a listener. Touch down
 * records the starting point. A move is checked against the slop and the direction. Any other
 * action lets the parent intercept again. Taps are found by a gesture detector that the item touch
 * listener set up in init feeds with intercepted events.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class TrendingHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReporterRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Down coordinates are rounded to the nearest pixel (10.6 becomes 11) and serve as the origin
     * for move deltas.
     */
    private var downX = 0
    private var downY = 0
    /**
     * A move must go farther than this many pixels before a horizontal scroll is claimed;
     * setScrollingTouchSlop keeps it in step with RecyclerView.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var itemClickListener: ItemClickListener? = null
    
    interface ItemClickListener {
        fun onItemClick()
    }

    // 添加手势检测器
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        // Calls the listener, if one is set, on a single tap, then keeps the default return value.
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            itemClickListener?.onItemClick()
            return super.onSingleTapUp(e)
        }
    })

    /**
     * Passes each event RecyclerView offers its item touch listeners to the detector. Returning
     * the super result means this listener never claims the gesture itself.
     */
    init {
        // 设置触摸监听器
        addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                return super.onInterceptTouchEvent(rv, e)
            }
        })
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return super.onInterceptTouchEvent(e)
        
        val action = e.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = (e.x + 0.5f).toInt()
                downY = (e.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = e.x + 0.5f
                val y = e.y + 0.5f
                // This check runs only before dragging starts; once RecyclerView is dragging, its
                // own intercept handles the rest.
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    val dx = x - downX
                    val dy = y - downY
                    var startScroll = false
                    
                    // The list claims the drag when it can scroll against the finger's motion, the
                    // sideways move exceeds the slop, and twice dx is at least dy. Example: slop
                    // 8, dx -20, dy 30 gives 40 >= 30, so it is claimed. With dy 50 it is not.
                    if ((canScrollHorizontally(1) && dx < 0 || canScrollHorizontally(-1) && dx > 0)
                        && abs(dx) > touchSlop && 2 * abs(dx) >= abs(dy)) {
                        // Stops an enclosing scrolling parent from taking over the claimed
                        // horizontal drag.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        startScroll = true
                    }
                    
                    if (startScroll) {
                        return super.onInterceptTouchEvent(e)
                    }
                    // Without a claim the move still goes to the detector, and returning false
                    // leaves the events with the children.
                    gestureDetector.onTouchEvent(e)
                    return false
                } else {
                    return super.onInterceptTouchEvent(e)
                }
            }
            else -> {
                // Up, cancel and pointer actions release the parent lock so the next gesture
                // starts clean.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Only the default and paging constants update touchSlop; any other value leaves the old slop
     * in place.
     */
    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> touchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING -> touchSlop = vc.scaledPagingTouchSlop
        }
    }
}
