/*
 * Vertical nested scroll view that stops intercepting a gesture once the finger has moved sideways
 * past the touch slop, so horizontally scrolling content inside it keeps the events.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

class LPVerticalNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LPNestedscrollview(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var horizontalDragged = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                horizontalDragged = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                // The check uses horizontal distance only and latches. With a slop of 8px, a move
                // from x=100 to x=109 sets the flag, and every later MOVE of that gesture returns
                // false without asking the parent class, until the next DOWN clears it.
                if (horizontalDragged || dx > touchSlop) {
                    horizontalDragged = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
