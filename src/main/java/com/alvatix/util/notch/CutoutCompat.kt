package com.alvatix.util.notch

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * Lets full-screen content extend into the display cutout on its short edges (Android 9 and
 * later; earlier versions are left as they are).
 */
object CutoutCompat {

    /** For the app's own full-screen screens (the video player). */
    @JvmStatic
    fun setupCutout(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val window = activity.window ?: return
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
    }

    /** For another SDK's activity (a full-screen ad): applied only when its window is full screen. */
    @JvmStatic
    fun adaptCutout(activity: Activity) {
        val window = activity.window ?: return
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) {
            setupCutout(activity)
        }
    }
}
