/*
 * Wraps a source interstitial ad for app-open loading: it starts the load with an app-open request
 * and reports idle and ready state from the wrapped ad.
 */
package app.core

import com.music.player.feature.ads.track.AdTrackUtil

class AppOpenAdWrapper2<T>(private val adPos: String, private val sourceConfig: SourceConfig, private val ad: T, private val isBackupAd: Boolean) : PlaybackState where T : SourceInterstitialAd {

    private var listener: PlaybackListener2? = null

    /**
     * The callback wrapper gets the listener held at this moment, so setListener must be called
     * before loadAd for events to arrive. If load throws, neither the callback nor the request
     * tracking is set up.
     */
    fun loadAd() {
        try {
            ad.load(AdRequest4.AdRequestBuilder().setAppOpen(true).build())
            ad.setListener(AdCallbackWrapper(adPos, ad, listener))
            AdTrackUtil.trackRequest(adPos, ad.extras)
        } catch (e: Throwable) {
            // load errors are ignored
        }
    }

    override fun toString(): String {
        return "AppOpenAdWrapper(ad=$ad)"
    }

    override fun getSourceConfig(): SourceConfig {
        return sourceConfig
    }

    override fun isIdle(): Boolean {
        return !ad.isLoading() && !ad.isReady()
    }

    override fun isReady(): Boolean {
        return ad.isReady()
    }

    fun setListener(listener: PlaybackListener2) {
        this.listener = listener
    }
}
