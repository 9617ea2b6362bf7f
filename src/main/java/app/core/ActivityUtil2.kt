package app.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

/** Starts activities safely: a start that fails or cannot resolve returns false instead of throwing. */
object ActivityUtil2 {
    @JvmStatic
    fun canResolveActivity(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null

    @JvmStatic
    fun launch(context: Context?, intent: Intent?): Boolean = launchWithOptions(context, intent, null)

    @JvmStatic
    fun launchWithOptions(context: Context?, intent: Intent?, options: ActivityOptionsCompat?): Boolean {
        if (context == null || intent == null) return false
        // Outside an activity a new task is needed to start one.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            ContextCompat.startActivity(context, intent, options?.toBundle())
            true
        } catch (e: Exception) {
            AppLog.reportCaught(e)
            false
        }
    }

    @JvmStatic
    fun startChooser(context: Context, chooser: Intent): Boolean =
        canResolveActivity(context, chooser) && launch(context, chooser)

    /** Shows the title in the recent-tasks entry; a null or empty title leaves it unchanged. */
    @JvmStatic
    fun setTaskTitle(activity: Activity?, title: String?) {
        if (activity == null || title.isNullOrEmpty()) return
        activity.setTaskDescription(ActivityManager.TaskDescription(title))
    }
}
