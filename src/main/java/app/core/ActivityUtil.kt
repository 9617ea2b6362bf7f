package app.core

import android.app.Activity

object ActivityUtil {
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        // A null or finishing activity counts as not alive.
        return activity != null && !activity.isFinishing
    }
}
