/*
 * A RecyclerView that ignores touches aimed at itself: onTouchEvent always returns false, so it
 * never handles a drag or fling itself. Nested scrolling is disabled at construction.
 */
package com.music.player.module.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads

class NoEventRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
	
	init {
		this.isNestedScrollingEnabled = false
	}
	
	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(e: MotionEvent?): Boolean {
		// 禁止所有触摸事件
		return false
	}
}
