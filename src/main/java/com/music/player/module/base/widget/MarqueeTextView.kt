/*
 * Sets up a single-line text view for marquee scrolling, with marqueeRepeatLimit -1 meaning repeat
 * forever. It reports itself as always focused, since TextView runs its marquee only while
 * focused.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads

open class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LPTextView(context, attrs, defStyleAttr){
	
    init {
        setSingleLine()
        marqueeRepeatLimit = -1
        isFocusable = true
        isFocusableInTouchMode = true
    }
	
    override fun isFocused(): Boolean {
        return true
    }
}
