/*
 * Makes the direction-aware pager treat any TextView it checks as unable to scroll, so a
 * horizontal drag that starts on text is left to the pager rather than to the TextView.
 */
package com.music.player.module.base.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * 兼容横向ViewPager内嵌套横向滑动TextView
 */
class CompatibleHSwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DirectionViewPager(context, attrs) {

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (isTextView(v)) {
            return false
        }
        return super.canScroll(v, checkV, dx, x, y)
    }

    private fun isTextView(view: View?): Boolean {
        return when (view) {
            is TextView -> true
            else -> false
        }
    }
}
