package app.core

import android.app.Activity

/**
 * Tells an activity that its process skipped the application's setup (AppGuard: the installed copy
 * lacks its required split APKs), so the activity must not start its work in it.
 */
object ProcessGuard {
    @JvmStatic
    fun isRestarting(activity: Activity): Boolean = AppGuard.isSkipped(activity.applicationContext)
}
