package app.core

import android.app.Activity

/** A way of letting an activity's window reach into the display cutout, where the device supports it. */
abstract class CutoutModeBase {
    abstract val isSupported: Boolean

    abstract fun applyMode(activity: Activity)
}
