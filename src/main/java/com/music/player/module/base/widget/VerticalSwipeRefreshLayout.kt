/*
 * A pull-to-refresh layout that stops intercepting once the finger moves sideways past the touch
 * slop, which leaves horizontal gestures to its children. Touch down clears a flag, and the flag
 * stays set until the next down.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 垂直下拉刷新布局
 */
class VerticalSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var downX: Float = 0f
    private var isHorizontalDrag: Boolean = false

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            val action = it.actionMasked
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = it.x
                    isHorizontalDrag = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val diffX = abs(it.x - downX)
                    // Only horizontal distance is measured, so a diagonal drag beyond the slop
                    // also counts. Once the flag is set, later moves return false without any
                    // check.
                    if (isHorizontalDrag || diffX > touchSlop) {
                        isHorizontalDrag = true
                        return false
                    }
                }
            }
        }
        // Null events, other actions and short moves fall through to the normal refresh handling.
        return super.onInterceptTouchEvent(ev)
    }
}
