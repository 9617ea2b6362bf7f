/*
 * Maps the current theme to an analytics label. getAppTheme loads the theme model through
 * AsyncLoader and turns the two known mode names into "night" or "day".
 */
package com.music.player.log

import android.content.Context
import app.core.AsyncLoader
import app.core.ThemeManager
import com.music.v4.gui.model.ThemeModel

/**
 * 神策数据
 */
class LPSensorsDataUtils {

    companion object {

        fun getAppTheme(context: Context?): String {
            val themeModel = AsyncLoader.load<ThemeModel?>({ ThemeManager.getThemeModel(context) }, null)
                ?: return "night"
            // Any other theme name is passed through as it stands.
            return when (themeModel.name) {
                "Dark Mode" -> "night"
                "White Mode" -> "day"
                else -> themeModel.name
            }
        }
    }
}
