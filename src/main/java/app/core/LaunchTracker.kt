/*
 * Records whether the first created activity is the main or redirect activity, then unregisters
 * itself so only that first creation counts.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import com.music.player.main.MainActivity
import com.music.player.main.RedirectActivity

class LaunchTracker : AppLifeCycleUtils.LifecycleLogger() {

    var isMainActivityCreatedFirst = false
        private set

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        isMainActivityCreatedFirst = (activity is MainActivity) || (activity is RedirectActivity)
        activity.application?.unregisterActivityLifecycleCallbacks(this)
    }
}
