/*
 * A ConstraintLayout that, on every touch event it receives, asks its parent not to intercept
 * before normal dispatch, so gestures stay with its children.
 */
package com.music.player.module.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PlayerInterceptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  // 阻止父布局拦截触摸事件
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    parent?.requestDisallowInterceptTouchEvent(true)
    return super.dispatchTouchEvent(ev)
  }
}
