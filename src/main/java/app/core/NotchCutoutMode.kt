/*
 * On Android P and later, lets an activity's content extend into the display cutout on the short
 * screen edges; this mode always reports itself as supported.
 */
package app.core

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
class NotchCutoutMode : CutoutModeBase() {
    override val isSupported: Boolean
        get() = true

    override fun applyMode(activity: Activity) {
        // Apply the notch mode to the activity
        val lp = activity.window?.attributes
        lp?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
