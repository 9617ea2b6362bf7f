/*
 * Bridge methods that report or change window and theme settings. The bar methods act on
 * InitProvider.activity rather than on this handler's context. The permission check does the same,
 * while getAppMode reads the theme mode through the handler's context.
 */
package com.music.player.feature.web.handler

import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.isBeforePlayPermissionNeeded
import com.dradaza.hybrid.InitProvider
import com.dradaza.hybrid.bridge.HandlerMethod
import com.dradaza.hybrid.bridge.Parameter
import com.dradaza.hybrid.handler.base.BaseHandler
import app.core.ThemeManager

open class ConfigHandler : BaseHandler() {
    @HandlerMethod
    open fun checkDrawOverBeforePlay(): Boolean {
        // True when isBeforePlayPermissionNeeded decides that the activity needs the draw-over
        // permission before playback.
        return isBeforePlayPermissionNeeded(InitProvider.activity)
    }

    @HandlerMethod
    open fun navigationBarDarkMode(@Parameter("dark") darkMode: Boolean) {
        // dark is passed straight to StatusBarUtil for the navigation bar; statusBarDarkMode below
        // does the same for the status bar.
        StatusBarUtil.setNavigationBarDarkMode(InitProvider.activity, darkMode)
    }

    @HandlerMethod
    open fun statusBarDarkMode(@Parameter("dark") darkMode: Boolean) {
        StatusBarUtil.setStatusBarDarkMode(InitProvider.activity, darkMode)
    }

    @HandlerMethod
    open fun getAppMode(): Int {
        return ThemeManager.getThemeMode(context)
    }
}
