package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * How the app was last brought to the front: the "app_start_pos" and "app_start_source" extras of
 * the intent of the first activity created or started while none was started. A start without
 * app_start_pos (the launcher icon) counts as "manual_start". MusicPlayerApplication registers it
 * through ActivityTracker2.addTracker; MainActivity and the hot-start splash read it.
 */
object AppStartState : Application.ActivityLifecycleCallbacks {
    @JvmField
    val instance: AppStartState = this

    @JvmStatic
    fun getInstance(): AppStartState = this

    /** Where the start came from inside the device: notification_bar, notification_push, play_audio... */
    var startSource: String = "manual_start"
        private set

    /** The app_start_source extra of that start (another app that started this one), or null. */
    var startTarget: String? = null
        private set

    private var startedCount = 0

    private fun record(activity: Activity) {
        if (startedCount > 0) return
        val intent = activity.intent
        startSource = intent?.getStringExtra("app_start_pos") ?: "manual_start"
        startTarget = intent?.getStringExtra("app_start_source")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = record(activity)

    override fun onActivityStarted(activity: Activity) {
        record(activity)
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
