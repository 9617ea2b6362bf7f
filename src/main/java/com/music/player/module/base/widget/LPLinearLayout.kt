/*
 * A LinearLayout that can recolour its background and ripple from a theme through ThemeAware. The
 * constructor reads the LPThemeDef switches and the background attribute from XML, and hands the
 * attributes to RippleHelper. When asked to, it themes the view at once; later applyTheme calls
 * reuse the stored values.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.core.RippleHelper
import app.core.ThemeAttrUtils
import app.core.ThemeAware
import com.music.player.R.styleable

class LPLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ThemeAware {

    private var themeStyleRes = 0
    private var themeEnabled = true
    private val themeHelper = RippleHelper(this, context)

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs, styleable.LPThemeDef, 0, 0
            )
            // Index 0 of LPThemeDef turns theming off when false; without XML attributes it stays
            // true.
            themeEnabled = ta.getBoolean(0, true)
            themeStyleRes = ThemeAttrUtils.getBackgroundAttr(attrs)
            ta.recycle()
            themeHelper.initAttrs(attrs)

            val themeDefAttrs = context.obtainStyledAttributes(attrs, styleable.LPThemeDef, 0, 0)
            val applyTheme = themeDefAttrs.getBoolean(2, false)
            themeDefAttrs.recycle()
            // Index 2 defaults to false, so views without the flag keep their look until an
            // outside applyTheme call.
            if (applyTheme) {
                applyTheme(context.theme)
            }
        }
    }

    override fun getView(): View {
        return this
    }

    override fun applyTheme(theme: Resources.Theme) {
        // When disabled, neither background nor ripple changes.
        if (themeEnabled) {
            ThemeAttrUtils.applyThemeAttr(this, theme, themeStyleRes)
            themeHelper.applyTheme(theme)
        }
    }
}
