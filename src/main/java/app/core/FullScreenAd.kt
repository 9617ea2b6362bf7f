/*
 * Contract for a full-screen ad shown on an Activity that reports its events through a callback.
 */
package app.core

import android.app.Activity
import com.music.player.ads.AdSource

interface FullScreenAd {
    fun setFullScreenContentCallback(callback: LifecycleListener)
    fun show(activity: Activity)
    fun getAdSource(): AdSource
}
