package app.core

import android.content.res.Resources
import android.view.View

/** A custom view that restyles itself when the app theme changes (ThemeManager calls applyTheme). */
interface RecommendView {
    fun applyTheme(theme: Resources.Theme)

    fun getView(): View = this as View
}
