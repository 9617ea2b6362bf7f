/*
 * A ScrollView that records where each touch starts and, once a move drifts further vertically
 * than horizontally, asks its parent to stop intercepting until up or cancel. Every event still
 * continues to the ScrollView's own dispatch.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ScrollView

import kotlin.math.abs

/**
 * ScrollView that asks its parent not to intercept touches while the user drags
 * more vertically than horizontally.
 */
class DebugScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f
    private var touchSlop: Int

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                }

                MotionEvent.ACTION_MOVE -> {
                    run {
                        val dX: Float = ev.x - downX
                        val dY: Float = ev.y - downY
                        // Displacement is measured from the down point, not the previous move.
                        // Down at (100, 100) and a move to (103, 120) give dY 20 against dX 3, so
                        // the parent is blocked, and the block holds even if the drag later turns
                        // sideways.
                        if (abs(dY) > abs(dX)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
