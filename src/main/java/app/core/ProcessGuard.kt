package app.core

import android.app.Activity

/**
 * Tells an activity whether its process skipped the application's setup (AppGuard): such a process
 * is only on its way to being restarted, so the activity must not start its work in it.
 */
object ProcessGuard {
    @JvmStatic
    fun isRestarting(activity: Activity): Boolean = AppGuard.isSkipped(activity.applicationContext)
}
