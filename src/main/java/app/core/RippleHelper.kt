/*
 * Adds a ripple background to a view from styled LPThemeDef attributes. applyAttributes reads the
 * flags and picks one of two ripple drawables. It then either colors the drawable at once from an
 * explicit color, or keeps a theme attribute in rippleColor for later. applyTheme resolves that
 * attribute against a theme and installs the drawable, so with theme colors the view gets its
 * ripple only once applyTheme runs after applyAttributes. A positive radius confines the hotspot
 * to a square centered on the view.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.music.player.R

class RippleHelper(val view: View, private val context: Context) {
    private var rippleEnabled = false
    private var rippleColor = 0
    private var rippleRadius = -1
    private var rippleDrawable: RippleDrawable? = null
    private var useThemeColor = true
    private var useAltDrawable = false
    /** The name the LP* widgets call applyAttributes by. */
    fun initAttrs(attrs: AttributeSet) = applyAttributes(attrs)
    /**
     * A second alias that runs applyAttributes unchanged.
     */
    fun loadAttributes(attrs: AttributeSet) = applyAttributes(attrs)

    fun applyAttributes(attrs: AttributeSet) {
        val theme = context.theme
        val a = theme.obtainStyledAttributes(attrs, R.styleable.LPThemeDef, 0, 0)
        rippleEnabled = a.getBoolean(7, false)
        useAltDrawable = a.getBoolean(4, false)
        useThemeColor = a.getBoolean(0, true)
        rippleRadius = a.getDimensionPixelSize(5, 0)
        // This local holds the actual color used when theme colors are off, while the field of the
        // same name holds a theme attribute for applyTheme instead.
        var rippleColor = Color.TRANSPARENT
        if (useThemeColor) {
            this.rippleColor = ThemeAttrUtils.getThemeAttr(attrs, "ripple_color")
            // When the attribute lookup yields 0, the fallback lp_ripple_color attribute is kept
            // for applyTheme to resolve.
            if (this.rippleColor == 0) {
                this.rippleColor = com.android.crashx.R.attr.lp_ripple_color
            }
        } else {
            rippleColor = a.getColor(3,
                ContextCompat.getColor(context, com.android.crashx.R.color.transparency_white_secondary))
        }
        a.recycle()
        if (rippleEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rippleDrawable = ContextCompat.getDrawable(context,
                if (useAltDrawable) music.download.free.muiscplayer.offline.mp3player.R.drawable.xt else music.download.free.muiscplayer.offline.mp3player.R.drawable.xs) as? RippleDrawable
        }
        // With an explicit color, the ripple is installed here, because applyTheme only acts when
        // theme colors are on.
        if (!useThemeColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (rippleDrawable != null) {
                rippleDrawable!!.setColor(ColorStateList.valueOf(rippleColor))
                view.background = rippleDrawable
            }
        }
        // The radius defaults to 0 when unset, so no listener is added and the hotspot keeps the
        // drawable's default bounds.
        if (rippleEnabled && rippleRadius > 0) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Example: for a 200x100 view with radius 30, cx=100 and cy=50, so the
                        // hotspot bounds are (70, 20, 130, 80).
                        val cx = (right - left) / 2
                        val cy = (bottom - top) / 2
                        if (rippleDrawable != null) {
                            rippleDrawable!!.setHotspotBounds(cx - rippleRadius, cy - rippleRadius,
                                cx + rippleRadius, cy + rippleRadius)
                        }
                    }
                    // The listener removes itself, so the hotspot is set only from the first
                    // layout after applyAttributes.
                    view.removeOnLayoutChangeListener(this)
                }
            })
        }
    }

    fun applyTheme(theme: Resources.Theme) {
        if (useThemeColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (rippleDrawable != null) {
                rippleDrawable!!.setColor(ColorStateList.valueOf(
                    ThemeAttrUtils.getThemeColor(theme, rippleColor)))
                view.background = rippleDrawable
            }
        }
    }
}
