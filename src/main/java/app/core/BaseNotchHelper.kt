package app.core

import android.app.Activity

/** One device maker's notch handling: whether the screen has a notch, and how a window is laid into it. */
abstract class BaseNotchHelper {
    abstract fun checkNotch(): Boolean

    abstract fun applyNotchFlags(activity: Activity)
}
