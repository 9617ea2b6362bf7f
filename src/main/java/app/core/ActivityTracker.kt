/*
 * The resumed activity's class name is kept and cleared when that same class pauses, so nothing is
 * added while no screen is resumed. onTrackEvent writes the name into the given params in place.
 * It does nothing when params are null or already carry the key.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import org.json.JSONObject

/**
 * Gives each analytics event the activity on screen when it was tracked ($activity), unless the
 * event names one itself; the activity is followed through the application's lifecycle callbacks.
 */
class ActivityTracker(context: Context) : EventTrackListener {
    /**
     * Volatile so that a tracking call on another thread sees the name the lifecycle callbacks
     * last wrote.
     */
    @Volatile
    private var resumed: String? = null

    init {
        (context.applicationContext as? Application ?: context as? Application)?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    resumed = activity.javaClass.name
                }

                override fun onActivityPaused(activity: Activity) {
                    // The name is compared so that a late pause cannot clear a newer name: if B
                    // resumes before A pauses, B's name stays.
                    if (resumed == activity.javaClass.name) resumed = null
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
    }

    override fun onTrackEvent(eventName: String?, params: JSONObject?) {
        val activity = resumed ?: return
        if (params != null && !params.has("\$activity")) params.put("\$activity", activity)
    }
}
