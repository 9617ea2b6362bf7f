package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

/**
 * The edit text has scroll bar in it
 * It could be scrolled up and down the immerse intention came from touch events inside the EditText
 * we should disallow intercept the touch to parents of EditText so the edit text calls scroll itself only.
 * When it is scrolled to its top or bottom edge, re-allow touch events could be handled by his parents.
 */
class EditTextWithScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    // True if the scroll bar exists
    private var scrollable = false

    // Set once the text is scrolled to its top or bottom edge;
    // the rest of the gesture is then cancelled for this view.
    private var interceptDisabled = false

    // the scrolled length when scroll bar draw to the bottom edge
    private var maxScrollY = 0

    // Computes the maximum scroll offset and whether the text can scroll.
    private fun updateScrollable(): Boolean {
        val scrollY = scrollY
        val inHeight = (height
                - compoundPaddingTop
                - compoundPaddingBottom)
        val outHeight = layout.height
        // For example, text 900 px tall in a 300 px view with 20 px top and bottom padding gives
        // 900 - 260 = 640; text shorter than the view gives a negative value.
        maxScrollY = outHeight - inHeight
        // True only when the text overflows; with maxScrollY 640 and scrollY 0, 0 < 639 holds.
        // Short text with scrollY 0 gives false.
        return maxScrollY != 0 && (scrollY > 0
                || scrollY < maxScrollY - 1)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Each new gesture clears the edge flag.
        if (event.action == MotionEvent.ACTION_DOWN) {
            interceptDisabled = false
        }
        if (interceptDisabled) {
            // Rewriting the action to cancel ends this view's handling for the rest of the gesture
            // once an edge has been reached.
            event.action = MotionEvent.ACTION_CANCEL
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recomputed after every measure because the height or text layout may have changed.
        scrollable = updateScrollable()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Reaching either edge hands the gesture back to the parent and cancels the remaining
        // events here.
        if (t == maxScrollY || t == 0) {
            parent.requestDisallowInterceptTouchEvent(false)
            interceptDisabled = true
        }
    }

    /**
     * Asks the parent not to intercept touches while the text can scroll.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The EditText handles the event first; the parent request only follows.
        val ret = super.onTouchEvent(event)
        if (scrollable) {
            if (!interceptDisabled) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return ret
    }
}
