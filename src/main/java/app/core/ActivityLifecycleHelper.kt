package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the lifecycle of one activity: [register] hooks [Callbacks] into the application's
 * activity callbacks, filtered to that activity; after its onDestroy the hook removes itself.
 */
object ActivityLifecycleHelper {

    /** The lifecycle steps of the watched activity; override the ones needed. */
    open class Callbacks {
        open fun onCreate() {}
        open fun onStart() {}
        open fun onResume() {}
        open fun onPause() {}
        open fun onStop() {}
        open fun onDestroy() {}
    }

    /** Null when there is no activity to watch. Keep the result for [unregister]. */
    @JvmStatic
    fun register(activity: Activity?, callbacks: Callbacks): Application.ActivityLifecycleCallbacks? {
        if (activity == null) return null
        val application = activity.application ?: return null
        val hook = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {
                if (a === activity) callbacks.onCreate()
            }

            override fun onActivityStarted(a: Activity) {
                if (a === activity) callbacks.onStart()
            }

            override fun onActivityResumed(a: Activity) {
                if (a === activity) callbacks.onResume()
            }

            override fun onActivityPaused(a: Activity) {
                if (a === activity) callbacks.onPause()
            }

            override fun onActivityStopped(a: Activity) {
                if (a === activity) callbacks.onStop()
            }

            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) {
                    application.unregisterActivityLifecycleCallbacks(this)
                    callbacks.onDestroy()
                }
            }
        }
        application.registerActivityLifecycleCallbacks(hook)
        return hook
    }

    @JvmStatic
    fun unregister(activity: Activity?, callbacks: Application.ActivityLifecycleCallbacks?) {
        if (activity == null || callbacks == null) return
        activity.application?.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
