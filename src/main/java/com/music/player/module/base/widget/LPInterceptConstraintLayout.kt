/*
 * Keeps a vertical drag inside this layout from being taken over by a scrolling parent. On down,
 * dispatchTouchEvent records the touch point. On each move, it asks the parent to stop
 * intercepting once the finger has moved vertically but stayed within the touch slop horizontally.
 * Every other action lifts that request, so the parent can intercept again.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * 纵向滑动时请求父布局不拦截触摸事件
 */
class LPInterceptConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Down point in whole pixels, rounded by adding 0.5 before truncation; the move branch
     * measures its distances from here.
     */
    private var downX = 0

    private var downY = 0

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    downX = (ev.x + 0.5f).toInt()
                    downY = (ev.y + 0.5f).toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val moveX = ev.x + 0.5f
                    val moveY = ev.y + 0.5f
                    val xDistance = moveX - downX
                    val yDistance = moveY - downY
                    //x方向的滑动太小且Y方向有滑动时，禁止父布局拦截
                    if (abs(xDistance) <= touchSlop && abs(yDistance) > 5) {
                        // Example with a slop of 8: x moved 3 and y moved 20 gives 3 <= 8 and 20 >
                        // 5, so the parent is blocked; the 5 is compared in raw pixels.
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }

                else -> {
                    // Reached for up, cancel and pointer actions, so the block never outlives the
                    // gesture.
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
