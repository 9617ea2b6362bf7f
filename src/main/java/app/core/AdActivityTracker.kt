/*
 * Tracks whether an ad network's full-screen activity is in the foreground by listening to
 * activity lifecycle callbacks. Each override first calls the superclass logger, then checks the
 * activity's class name and sets or clears the shared flag: created and resumed set it, paused and
 * destroyed clear it. Cutout adaptation is separate and runs only on creation of one specific ad
 * activity class.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import com.alvatix.util.notch.CutoutCompat

class AdActivityTracker : ActivityTracker2.LifecycleLogger() {
    companion object {
        /**
         * Shared by every instance; the latest lifecycle event seen for any matching activity
         * decides its value.
         */
        var adActivityVisible = false
    }

    /**
     * Case-sensitive substring match on the fully qualified class name, so any class whose name
     * contains "applovin" counts.
     */
    private fun isAdSdkActivity(activity: Activity): Boolean {
        return (activity.javaClass.name.contains("com.ironsource.sdk.controller", false)
                || activity.javaClass.name.contains("applovin", false))
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        super.onActivityCreated(activity, bundle)
        if (activity.javaClass.name.contains("com.google.android.gms.ads.AdActivity", false)) {
            CutoutCompat.adaptCutout(activity)
        }
        if (isAdSdkActivity(activity)) {
            adActivityVisible = true
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        if (isAdSdkActivity(activity)) {
            adActivityVisible = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        if (isAdSdkActivity(activity)) {
            adActivityVisible = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (isAdSdkActivity(activity)) {
            adActivityVisible = true
        }
    }
}
