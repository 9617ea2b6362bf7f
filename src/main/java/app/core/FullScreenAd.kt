package app.core

import android.app.Activity
import com.music.player.ads.AdSource

/**
 * A full-screen ad that reports lifecycle events to a listener and is shown over the given
 * activity.
 */
interface FullScreenAd {
    fun setListener(listener: LifecycleListener)
    fun show(activity: Activity)
    val adSource: AdSource
}
