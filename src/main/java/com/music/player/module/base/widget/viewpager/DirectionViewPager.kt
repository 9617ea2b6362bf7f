/*
 * Limits which way a pager can be swiped, using a lock state read from XML or set at runtime.
 * onInterceptTouchEvent and onTouchEvent both ask shouldHandleTouch first. It keeps the x of each
 * ACTION_DOWN and measures later moves and lifts from it. A drag in a locked direction snaps the
 * page back through a reflective ViewPager call and refuses the event. Left and right swap in
 * right-to-left layouts.
 */
package com.music.player.module.base.widget.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.tordevio.uikits.widget.viewpager.rtl.RtlViewPager
import com.music.player.R.styleable
import java.lang.reflect.InvocationTargetException

open class DirectionViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RtlViewPager(
    context,
    attrs
) {

    /**
     * In left-to-right layouts, LOCK_LEFT and LOCK_RIGHT block a finger moving left or right. In
     * right-to-left layouts they block the opposite direction.
     */
    private companion object {
        const val STATE_NONE = 0
        const val STATE_LOCK_LEFT = 1
        const val STATE_LOCK_RIGHT = 2
        const val STATE_LOCK_ALL = 3
    }

    /**
     * X of the last ACTION_DOWN seen under a left or right lock; diffX in later events is measured
     * from it.
     */
    private var downX: Float = 0f

    /**
     * 当前滑动状态
     */
    private var swipeState = STATE_NONE

    init {
        if (attrs != null) {
            val typeArray = context.theme.obtainStyledAttributes(attrs, styleable.DirectionViewPager, 0, 0)
            // A missing value gives STATE_NONE.
            swipeState = typeArray.getInt(styleable.DirectionViewPager_dvp_swipe_state, STATE_NONE)
            typeArray.recycle()
        }
    }

    /**
     * Example, left-to-right with STATE_LOCK_LEFT: a down at x=300 and then a move to x=250 give
     * diffX=-50, so the page is reset and false is returned. A move to x=350 passes. Under a left
     * or right lock, ACTION_DOWN and actions other than move or up return true.
     */
    private fun shouldHandleTouch(ev: MotionEvent?): Boolean {
        val handleTouch = true
        // STATE_LOCK_ALL makes the pager ignore every touch, while STATE_NONE handles every touch
        // with no direction check.
        if (swipeState == STATE_LOCK_ALL) {
            return false
        }
        if (swipeState == STATE_NONE) {
            return handleTouch
        }
        if (ev == null) {
            return false
        }
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                val diffX = ev.x - downX
                if (isRtl) {
                    if (diffX > 0 && swipeState == STATE_LOCK_LEFT) {
                        invokeSetCurrentItem()
                        return false
                    } else if (diffX < 0 && swipeState == STATE_LOCK_RIGHT) {
                        invokeSetCurrentItem()
                        return false
                    }
                } else {
                    if (diffX > 0 && swipeState == STATE_LOCK_RIGHT) {
                        invokeSetCurrentItem()
                        return false
                    } else if (diffX < 0 && swipeState == STATE_LOCK_LEFT) {
                        invokeSetCurrentItem()
                        return false
                    }
                }
            }
        }
        // A state outside 0..3 matches no lock above, so it behaves like STATE_NONE.
        return handleTouch
    }

    // 通过反射将页面复位到当前项
    private fun invokeSetCurrentItem() {
        // getDeclaredMethod is called on ViewPager because it only finds methods declared by that
        // exact class. Passing the current item with smoothScroll false and always true puts the
        // page back in place without changing the item.
        try {
            val classType = ViewPager::class.java
            val curItem = currentItem
            val method =
                classType.getDeclaredMethod(
                    "setCurrentItemInternal", *arrayOf(Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE)
                )
            method.isAccessible = true
            method.invoke(this, curItem, false, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // An IllegalArgumentException from the check or from the superclass is printed, and the
        // event is reported as not intercepted.
        return try {
            if (shouldHandleTouch(ev)) {
                super.onInterceptTouchEvent(ev)
            } else {
                false
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            return if (shouldHandleTouch(ev)) {
                super.onTouchEvent(ev)
            } else {
                false
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    fun setSwipeState(swipeState: Int) {
        this.swipeState = swipeState
    }
}
