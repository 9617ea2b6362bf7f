/*
 * A rating bar whose tiled drawable follows the app theme. updateRatingDrawable picks one of two
 * drawables by ThemeManager's current theme value and installs it with setProgressDrawableTiled.
 * It runs once from the constructor when XML attributes exist, and again on every applyTheme call.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import app.core.ThemeAware
import app.core.ThemeManager
import com.music.player.R.styleable
import music.download.free.muiscplayer.offline.mp3player.R

class LPRatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatRatingBar(
    context, attrs, defStyleAttr
), ThemeAware {

    private var filledDrawable: Drawable? = null
    private var emptyDrawable: Drawable? = null

    init {
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(attrs, styleable.LPRatingBar, 0, 0)
            filledDrawable = ta.getDrawable(0)
            emptyDrawable = ta.getDrawable(1)
            ta.recycle()
            // A bar created from code without attributes skips this and keeps its default drawable
            // until applyTheme runs.
            updateRatingDrawable()
        }
    }

    private fun updateRatingDrawable() {
        val currentMode = ThemeManager.getCurrentThemeModel(context).theme
        // Both branches install the drawable only on Lollipop or later; older versions keep the
        // current progress drawable.
        if (currentMode == 101) {
            val ratingDrawable = context.resources.getDrawable(R.drawable.x8)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setProgressDrawableTiled(ratingDrawable)
            }
        } else {
            val ratingDrawable = context.resources.getDrawable(R.drawable.x7)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setProgressDrawableTiled(ratingDrawable)
            }
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * The theme argument is ignored; the choice comes from ThemeManager alone.
     */
    override fun applyTheme(theme: Resources.Theme) {
        updateRatingDrawable()
    }
}
