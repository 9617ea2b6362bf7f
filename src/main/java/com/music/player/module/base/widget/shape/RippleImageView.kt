/*
 * Image view that reapplies its attribute-driven ripple background after any layout that changes
 * its bounds, so the hotspot bounds follow the new size.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RippleImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val rippleDelegate = NormalRippleDelegate(this.context, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // When the bounds are unchanged this is skipped, and the existing drawable is kept.
        if (changed) {
            rippleDelegate.applyRipple(this)
        }
    }


}
