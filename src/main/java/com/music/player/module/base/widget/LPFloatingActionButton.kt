/*
 * Floating action button that colors its icon and background from theme color attributes, resolved
 * against whatever theme applyTheme receives. The attribute ids are read from XML at construction.
 * They are applied right away only when the LPThemeDef flag is set; otherwise they wait for a
 * later applyTheme or setter call. A stored id of zero means unset and leaves that part untouched.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import app.core.RecommendView
import app.core.ThemeAttrUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.music.player.R
import kotlin.jvm.JvmOverloads

class LPFloatingActionButton @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FloatingActionButton(context, attrs, defStyleAttr), RecommendView {

    private var backgroundTintColor = 0
    private var vectorFillColor = 0

    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LPFloatingActionButton, 0, 0)
            vectorFillColor = ThemeAttrUtils.getAttrResId(attrs, "fab_vector_fill_color")
            backgroundTintColor = ThemeAttrUtils.getAttrResId(attrs, "fab_background_tint_color")
            typedArray.recycle()

            val themeDefAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.LPThemeDef, 0, 0)
            // Index 2 of LPThemeDef is the flag that asks for the theme to be applied during
            // construction.
            val themeDef = themeDefAttrs.getBoolean(2, false)
            themeDefAttrs.recycle()

            if (themeDef) {
                applyTheme(context.theme)
            }
        }
    }

    private fun applyBackgroundTint(theme: Resources.Theme) {
        if (backgroundTintColor != 0) {
            backgroundTintList = ColorStateList.valueOf(ThemeAttrUtils.getThemeColor(theme, backgroundTintColor))
        }
    }

    private fun applyVectorFill(theme: Resources.Theme) {
        if (vectorFillColor != 0) {
            val color = ThemeAttrUtils.getThemeColor(theme, vectorFillColor)
            // The previous filter is cleared so that only the newly resolved color tints the icon.
            clearColorFilter()
            setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Stores the id so later applyTheme calls keep using it, then applies it at once.
     */
    fun setBackgroundTintColor(theme: Resources.Theme, id: Int) {
        backgroundTintColor = id
        applyBackgroundTint(theme)
    }

    fun setVectorFillColor(theme: Resources.Theme, id: Int) {
        vectorFillColor = id
        applyVectorFill(theme)
    }

    override fun applyTheme(theme: Resources.Theme) {
        applyVectorFill(theme)
        applyBackgroundTint(theme)
    }

    override fun getView(): View = this
}
