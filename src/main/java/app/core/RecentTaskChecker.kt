package app.core

import android.app.ActivityManager
import android.content.Context

/**
 * Tells whether this start shows the app to the user: safe mode counts only starts that have a task
 * of the app (opened from the launcher, recents or a notification), not starts for a broadcast or
 * a service alone.
 */
object RecentTaskChecker {
    fun checkRecentTask(context: Context, onUserStart: () -> Unit) {
        val tasks = try {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.appTasks
        } catch (e: RuntimeException) {
            AppLog.reportCaught(e)
            null
        }
        if (!tasks.isNullOrEmpty()) {
            onUserStart()
        }
    }
}
