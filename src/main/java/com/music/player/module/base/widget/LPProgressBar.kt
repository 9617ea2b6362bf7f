/*
 * A ProgressBar that chooses one of three drawable ids by the theme value ThemeManager reports,
 * then installs the drawable as the indeterminate or progress drawable. The constructor reads the
 * ids from the LPProgressBar styleable and applies them at once, so the view starts themed. Later
 * applyTheme calls choose again from the stored ids.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import app.core.ThemeAware
import app.core.ThemeManager
import com.music.player.R.styleable
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 进度条（支持背景图片换肤功能）
 */
class LPProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(
    context, attrs, defStyleAttr
), ThemeAware {

    private var defaultDrawableRes = -1
    private var nightDrawableRes = -1
    /**
     * Stays -1 unless set in XML; the 102 case then falls back to defaultDrawableRes.
     */
    private var altDrawableRes = -1

    init {
        val ta = context.theme.obtainStyledAttributes(
            attrs, styleable.LPProgressBar, 0, 0
        )
        defaultDrawableRes = ta.getResourceId(1, R.drawable.zm)
        nightDrawableRes = ta.getResourceId(0, R.drawable.zm)
        altDrawableRes = ta.getResourceId(2, -1)
        ta.recycle()
        applyTheme(context.theme)
    }

    override fun getView(): View {
        return this
    }

    override fun applyTheme(theme: Resources.Theme) {
        // The theme argument is not consulted; the choice depends only on ThemeManager's current
        // value.
        val currentMode = ThemeManager.getCurrentThemeModel(context).theme
        val drawable: Drawable = when (currentMode) {
            101 -> context.resources.getDrawable(nightDrawableRes)
            102 -> if (altDrawableRes == -1) {
                context.resources.getDrawable(defaultDrawableRes)
            } else context.resources.getDrawable(altDrawableRes)
            else -> context.resources.getDrawable(defaultDrawableRes)
        }
        if (isIndeterminate) {
            val oldDrawable = indeterminateDrawable
            val oldBounds = oldDrawable?.bounds
            indeterminateDrawable = drawable
            // Carrying over the old bounds keeps the new indeterminate drawable in the area the
            // old one occupied.
            if (oldBounds != null) {
                indeterminateDrawable.bounds = oldBounds
            }
        } else {
            // A determinate bar swaps only its progress drawable and does not copy bounds.
            progressDrawable = drawable
        }
    }
}
