/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal.
 * Horizontal scrolling children then receive the rest of the gesture instead of it starting a
 * pull-to-refresh.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class CompatHSwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop: Int

    init {
        // The platform's minimum distance before a movement counts as a drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private var intercepted = false
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                downX = ev.x
                intercepted = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a gesture is judged horizontal, every later move passes to the children
                // until UP or CANCEL clears the flag.
                if (intercepted) {
                    return false
                } else {
                    val moveY = ev.y
                    val disX = Math.abs(ev.x - downX)
                    val disY = Math.abs(moveY - downY)
                    // For example, with a slop of 8, a move of dx 20 and dy 5 counts as
                    // horizontal. A move of dx 20 and dy 30 does not.
                    if (disX > touchSlop && disX > disY) {
                        intercepted = true
                        return false
                    }
                }
            }
            MotionEvent.ACTION_UP -> intercepted = false
            MotionEvent.ACTION_CANCEL -> intercepted = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
