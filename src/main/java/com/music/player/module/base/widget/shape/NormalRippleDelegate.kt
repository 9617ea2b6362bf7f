/*
 * Reads a ripple colour and an optional radius from the RippleView attributes once, at
 * construction. Each applyRipple call then replaces the given view's background with a new
 * RippleDrawable in that colour. A positive radius also confines the hotspot to a square centred
 * on the view's current size, so the view should already have its width and height.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.android.crashx.R
import com.music.player.R.styleable
import kotlin.math.sqrt

class NormalRippleDelegate constructor(
    private val context: Context,
    attrs: AttributeSet?
) {
    private var rippleColor = 0
    private var rippleRadius = 0f

    init {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, styleable.RippleView)
        rippleColor = a.getColor(
            0,
            ContextCompat.getColor(context, R.color.transparency_white_tertiary)
        )
        // The -1 default means no radius was given, and it later selects the unbounded branch.
        rippleRadius = a.getDimension(1, -1F)
        // The array is recycled at once, so both values must be read before this call.
        a.recycle()
    }

    // Keeps the hotspot inside the square inscribed in a circle of the given radius.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun applyHotspot(temp: RippleDrawable, item: View, radius: Float): RippleDrawable {
        val centerX = item.width / 2
        val centerY = item.height / 2
        // Half side of the square inscribed in the circle. A radius of 20 gives sqrt(200) ≈ 14, so
        // a 100x60 view gets bounds 36..64 by 16..44 around centre (50, 30).
        val value = sqrt((radius * radius).toDouble() / 2).toInt()
        val left = centerX - value
        val top = centerY - value
        val right = centerX + value
        val bottom = centerY + value
        temp.setHotspotBounds(left, top, right,  bottom)
        return temp
    }

    fun applyRipple(item: View) {
        // Both layers stay null, so the ripple has no content or mask to clip it.
        val colorDrawable: Drawable? = null
        val colorMask: Drawable? = null
        // Below Lollipop the background is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each call builds a fresh drawable, so repeated calls replace the background rather
            // than update it.
            item.background = if (rippleRadius > 0F) {
                applyHotspot(
                    RippleDrawable(
                        ColorStateList.valueOf(rippleColor),
                        colorDrawable,
                        colorMask
                    ), item, rippleRadius
                )
            } else {
                RippleDrawable(
                    ColorStateList.valueOf(rippleColor),
                    colorDrawable,
                    colorMask
                )
            }
        }
    }
}
