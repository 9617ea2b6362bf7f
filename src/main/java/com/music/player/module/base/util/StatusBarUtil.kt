/*
 * Adjusts an activity's status and navigation bars through window flags and systemUiVisibility
 * bits. It reaches the window from whatever host a screen passes: an Activity, a Fragment, or a
 * context wrapping one. setTransparentStatusBar lets content draw under the bar.
 * setStatusBarPadding or applyStatusBarMargin moves a view down by the bar height once, tagging
 * the view so repeated calls add nothing. setLightStatusBar chooses the icon colour.
 * setStatusBarColor runs transparency, padding and icon colour in that order. The one-line aliases
 * each lead to one of these, and when no activity can be found the window changes do nothing.
 */
package com.music.player.module.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Status and navigation bar helpers. The screens draw under a transparent status bar and push their
 * toolbar (or top view) down by the bar's height. Theme mode 101 is the light (white) theme: it gets
 * dark bar icons; any other mode keeps light icons. The many names are the ones the screens call.
 */
object StatusBarUtil {
    /**
     * The one theme mode that gets dark bar icons; every other mode gets light icons.
     */
    const val LIGHT_THEME = 101

    /**
     * Follows baseContext through nested ContextWrappers until an Activity appears; a detached
     * Fragment or any other host gives null.
     */
    private fun activityOf(host: Any?): Activity? = when (host) {
        is Activity -> host
        is Fragment -> host.activity
        is ContextWrapper -> activityOf(host.baseContext)
        else -> null
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        // Reads the platform dimen status_bar_height; with no context or no such resource it
        // returns 0, and callers then move views by nothing.
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Lets the content draw under a transparent status bar. */
    @JvmStatic
    fun setTransparentStatusBar(host: Any?) {
        val window = activityOf(host)?.window ?: return
        // statusBarColor only takes effect with the translucent flag cleared and system bar
        // backgrounds drawn by the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        // LAYOUT_FULLSCREEN lays content out under the visible bar, and LAYOUT_STABLE keeps insets
        // steady as bars come and go; or-ing keeps the bits already set.
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** light = true gives dark icons, for a light status bar. */
    @JvmStatic
    fun setLightStatusBar(host: Any?, light: Boolean) {
        val decor = activityOf(host)?.window?.decorView ?: return
        // Only the light-status bit changes; all other visibility bits keep their state.
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * With no flag given, the icons are made dark.
     */
    @JvmStatic
    fun setLightStatusBar(host: Any?) = setLightStatusBar(host, true)

    @JvmStatic
    fun setNavigationBarLight(host: Any?, light: Boolean) {
        val decor = activityOf(host)?.window?.decorView ?: return
        // The same bit toggle for the navigation bar's light flag.
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    }

    /** Adds the status bar height to the view's top padding once (a tag marks a padded view). */
    @JvmStatic
    fun setStatusBarPadding(context: Any?, view: View?) {
        // A view already tagged is left alone, so a second call does not pad it twice.
        if (view == null || view.getTag(R_TAG_PADDED) == true) return
        val height = getStatusBarHeight(view.context)
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        val lp = view.layoutParams
        // A fixed height grows by the padding so the content keeps its room: a 56 px toolbar under
        // a 24 px bar becomes 80 px. MATCH_PARENT and WRAP_CONTENT are negative and stay as they
        // are.
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        view.setTag(R_TAG_PADDED, true)
    }

    /** Same as setStatusBarPadding, as a top margin. */
    @JvmStatic
    fun applyStatusBarMargin(host: Any?, view: View?, themeMode: Int) {
        // The bar turns transparent even when the view is null or already moved; the icon colour
        // is set only after a new margin has been added.
        setTransparentStatusBar(host)
        // Only views with margin layout params can take the shift.
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (view.getTag(R_TAG_PADDED) == true) return
        lp.topMargin += getStatusBarHeight(view.context)
        view.layoutParams = lp
        view.setTag(R_TAG_PADDED, true)
        setLightStatusBar(host, themeMode == LIGHT_THEME)
    }

    /** The common screen setup: transparent bar, toolbar below it, icons after the theme mode. */
    @JvmStatic
    fun setStatusBarColor(host: Any?, toolbar: View?, themeMode: Int) {
        // Order matters: the bar becomes transparent, the toolbar is padded under it, then the
        // icons follow the theme mode.
        setTransparentStatusBar(host)
        setStatusBarPadding(host, toolbar)
        setLightStatusBar(host, themeMode == LIGHT_THEME)
    }

    /**
     * Aliases used by the screens: three-argument ones run setStatusBarColor, and one-argument
     * ones make the bar transparent.
     */
    @JvmStatic fun setupStatusBar(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun setupStatusBar(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun setStatusBarPadding(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun setStatusBarStyle(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun applyStatusBar(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun applyStatusBar(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun applyStatusBarStyle(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun applyStatusBarStyle(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun setup(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun setUp(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun setStatusBar(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun setStatusBarTheme(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun setTheme(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun setTopPadding(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun apply(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun applyToolbarInset(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun applyToolbarOffset(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    @JvmStatic fun offsetViewForStatusBar(host: Any?, toolbar: View?, themeMode: Int) = setStatusBarColor(host, toolbar, themeMode)
    /**
     * backgroundRes is passed on as the theme mode, so icons turn dark only when it equals
     * LIGHT_THEME.
     */
    @JvmStatic fun setupToolbar(activity: Any?, toolbar: View?, backgroundRes: Int) = setStatusBarColor(activity, toolbar, backgroundRes)
    @JvmStatic fun adjustToolbar(host: Any?, toolbar: View?) = setStatusBarPadding(host, toolbar)
    @JvmStatic fun applyTopInset(host: Any?, view: View?) = setStatusBarPadding(host, view)
    /**
     * Pads the activity's content frame, android.R.id.content; with no activity the view is null
     * and nothing changes.
     */
    @JvmStatic fun applyStatusBarPadding(host: Any?) = setStatusBarPadding(host, activityOf(host)?.findViewById(android.R.id.content))
    @JvmStatic fun setTransparent(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun setStatusBarTransparent(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun makeTransparent(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun setTranslucent(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun applyStatusBarTranslucent(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun applyStatusBarMode(host: Any?) = setTransparentStatusBar(host)
    @JvmStatic fun setLightMode(host: Any?) = setLightStatusBar(host, true)
    @JvmStatic fun setLightStatusIcons(host: Any?, light: Boolean) = setLightStatusBar(host, light)
    /**
     * darkIcons true sets the light-status bit, which is what makes the icons dark.
     */
    @JvmStatic fun setStatusBarDark(host: Any?, darkIcons: Boolean) = setLightStatusBar(host, darkIcons)
    @JvmStatic fun setStatusBarDarkMode(host: Any?, darkIcons: Boolean) = setLightStatusBar(host, darkIcons)
    @JvmStatic fun setNavigationBarDark(host: Any?, darkIcons: Boolean) = setNavigationBarLight(host, darkIcons)
    @JvmStatic fun setNavigationBarDarkMode(host: Any?, darkIcons: Boolean) = setNavigationBarLight(host, darkIcons)

    /** Over a light theme the bar gets a faint scrim so white pages keep readable icons. */
    @JvmStatic
    fun setStatusBarOverlay(host: Any?, light: Boolean) {
        // Alpha 0x33 is 51 of 255, roughly 20 percent black.
        activityOf(host)?.window?.statusBarColor = if (light) Color.argb(0x33, 0, 0, 0) else Color.TRANSPARENT
    }

    /** Full-screen player: hides the status bar, or shows it again. */
    @JvmStatic
    fun setStatusBarVisible(host: Any?, visible: Boolean) {
        val window = activityOf(host)?.window ?: return
        // FLAG_FULLSCREEN hides the status bar; clearing it brings the bar back.
        if (visible) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Immersive: content under both bars, bars come back on a swipe. */
    @JvmStatic
    fun setImmersive(host: Any?) {
        val decor = activityOf(host)?.window?.decorView ?: return
        // These are layout flags: content is laid out as if both bars were hidden, while the bars
        // themselves keep their state.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Tag key from a string hash, with 0x7f000000 or-ed in to give it the high byte that
     * View.setTag(int, Object) requires of keys.
     */
    private val R_TAG_PADDED = "status_bar_padded".hashCode() or 0x7f000000
}
