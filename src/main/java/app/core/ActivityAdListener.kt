package app.core

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity weakly so a pending ad callback does not keep it alive.
 */
internal open class ActivityAdListener(activity: Activity) : SimpleAdLoadListener.Stub() {
    private var activityRef = WeakReference(activity)

    override fun onAdLoad(success: Boolean) {
        log("MainProcessBinder", "onAdLoad")
    }

    override fun onAdFailedToLoad(code: Int, error: String?) {
        log("MainProcessBinder", "onAdFailedToLoad")

        val activity = activityRef.get()

        // The activity may already be gone, so the other ad is loaded only while it lives.
        if (ActivityUtil.isActivityAlive(activity)) {
            LegacyMediaStore.loadAd()
        }
    }
}
