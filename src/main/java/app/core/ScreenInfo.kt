package app.core

import android.content.res.Resources

/** The layout grid of the current screen width. */
object ScreenInfo {
    /**
     * Columns of the responsive layout grid: 4 below 600dp of width, 8 below 840dp, 12 from
     * there on.
     */
    @JvmStatic
    fun getColumnCount(): Int {
        val widthDp = Resources.getSystem().configuration.screenWidthDp
        return when {
            widthDp < 600 -> 4
            widthDp < 840 -> 8
            else -> 12
        }
    }
}
