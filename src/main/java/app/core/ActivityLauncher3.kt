/*
 * Starts activities from any context and sets action bar titles. A failed launch gives a false
 * result instead of throwing.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

object ActivityLauncher3 {

    fun startActivitySafely(
        context: Context?,
        intent: Intent?,
        options: ActivityOptionsCompat? = null
    ): Boolean {
        context ?: return false
        intent ?: return false
        return try {
            var targetContext = context
            // When a top activity is tracked, it replaces the given context, so the launch starts
            // from that activity.
            val topActivity: Activity? = ActivityTracker2.getTopActivity()
            if (topActivity != null) {
                targetContext = topActivity
            }
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or Android throws
            // when starting an activity from it.
            if (targetContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            targetContext.startActivity(intent, options?.toBundle())
            true
        } catch (e: Exception) {
            logError("ActivityUtil", ":$e")
            false
        }
    }

    fun setActionBarTitle(activity: Activity?, title: String?) {
        // Sets both the platform action bar and the AppCompat action bar, because either may be
        // the one in use. A null title changes neither.
        title ?: return
        activity?.actionBar?.setTitle(title)
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(title)
    }

}
