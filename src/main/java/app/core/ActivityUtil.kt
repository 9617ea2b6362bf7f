package app.core

import android.app.Activity

object ActivityUtil {
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        // A null or finishing activity counts as not alive.
        return activity != null && !activity.isFinishing
    }

    /** The name some callers use for [isActivityAlive]. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = isActivityAlive(activity)
}
