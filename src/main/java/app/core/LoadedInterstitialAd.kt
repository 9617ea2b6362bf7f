/*
 * Wraps a loaded Google interstitial and shows it, turning its full-screen events into calls on an
 * AdCallback3 listener.
 */
package app.core

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd as AdSlotBase

class LoadedInterstitialAd(
    private val ad: AdSlotBase,
    loadedTimeInMills: Long,
    config: app.core.SourceConfig,
    trackData: MutableMap<String, Any>,
) : LoadedAd(loadedTimeInMills, config, trackData) {

    override fun show(activity: Activity, listener: AdCallback3) {
        // Installed before show so events from this display reach the listener; each call replaces
        // the callback set by the previous one.
        ad.setFullScreenContentCallback(object : LifecycleListener() {
            override fun onAdClicked() = super.onAdClicked().also { listener.onAdClicked() }
            override fun onAdClosed() = super.onAdClosed().also { listener.onAdClosed() }
            override fun onAdFailedToShow(error: AdError2) = super.onAdFailedToShow(error).also {
                listener.onAdFailedToShow(error.code, error.message)
            }
            // The resume event is reported to the listener as the ad having been shown.
            override fun onResume() = super.onResume().also { listener.onAdShowed() }
        })
        ad.show(activity)
    }
}
