/*
 * Tracks whether the app's activities are in the foreground and notifies one registered listener
 * on each transition, using the platform's pre/post activity callbacks, which are delivered from
 * API 29. The started count is kept by onActivityStarted and onActivityPreStopped, and the resumed
 * count by onActivityPreResumed and onActivityPostPaused. isInBackground is checked before every
 * notification, so a transition already reported is not reported again. The listener gets false
 * first when coming to the foreground and true first when going to the background; the second
 * argument is true only on the delayed path. register must be called before any events arrive, and
 * unregister removes the callbacks and drops the listener.
 */
package com.music.player.safemode.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SafeModeLifecycleHelper : Application.ActivityLifecycleCallbacks {

    companion object

    private var pendingJob: Job? = null
    private var startedActivityCount: Int = 0
    @Volatile
    private var resumedActivityCount: Int = 0
    private var statusListener: ((Boolean, Boolean) -> Unit)? = null
    /**
     * Delayed background reporting is scheduled only when this is positive; otherwise only the
     * stop callback reports background.
     */
    private var delayMillis: Long = -1L
    /**
     * Starts true so the first onActivityStarted reports a foreground change.
     */
    @Volatile
    private var isInBackground: Boolean = true
    private val backgroundRunnable: Runnable = Runnable { onDelayedBackground() }

    /**
     * Re-checks the state after the delay because an activity may have resumed meanwhile; it
     * reports (true, true) only if the flag still says foreground and nothing is resumed.
     */
    private fun onDelayedBackground() {
        val listener: ((Boolean, Boolean) -> Unit)?
        if (!isInBackground && resumedActivityCount == 0) {
            isInBackground = true
            listener = statusListener
            listener?.invoke(true, true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityPostPaused(activity: Activity) {
        resumedActivityCount--
        if (resumedActivityCount == 0) {
            // Any earlier scheduled check is cancelled before a new one is made, so at most one is
            // pending.
            pendingJob?.cancel()
            val currentDelay = delayMillis
            if (currentDelay > 0 && !isInBackground) {
                // The coroutine reads delayMillis again when it runs, then calls
                // onDelayedBackground on the main thread.
                pendingJob = MainScope().launch(Dispatchers.Main) {
                    delay(delayMillis)
                    backgroundRunnable.run()
                }
            }
        }
    }

    override fun onActivityPostStopped(activity: Activity) {}

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Creating a new activity cancels a pending delayed background report.
        pendingJob?.cancel()
        pendingJob = null
    }

    override fun onActivityPreResumed(activity: Activity) {
        resumedActivityCount++
    }

    override fun onActivityPreStopped(activity: Activity) {
        val listener: ((Boolean, Boolean) -> Unit)?
        startedActivityCount--
        pendingJob?.cancel()
        pendingJob = null
        // Trace with one activity: start gives started 1, resume gives resumed 1, pause gives
        // resumed 0, and stop gives started 0, so the listener gets (false, false) and then (true,
        // false).
        if (startedActivityCount == 0 || resumedActivityCount == 0) {
            if (!isInBackground) {
                isInBackground = true
                listener = statusListener
                listener?.invoke(true, false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        val listener: ((Boolean, Boolean) -> Unit)?
        startedActivityCount++
        if (isInBackground) {
            isInBackground = false
            listener = statusListener
            listener?.invoke(false, false)
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    fun register(context: Context, statusChangeListener: (Boolean, Boolean) -> Unit) {
        // The listener is assigned after registration, so callbacks arriving in between invoke
        // nothing; applicationContext must be an Application or the cast throws.
        val app: Application = context.applicationContext as Application
        app.registerActivityLifecycleCallbacks(this)
        statusListener = statusChangeListener
    }

    fun unregister(context: Context) {
        val app: Application = context.applicationContext as Application
        app.unregisterActivityLifecycleCallbacks(this)
        statusListener = null
    }
}
