/*
 * Adapts a direct interstitial from InterstitialAdManager to the SourceInterstitialAd lifecycle.
 * doLoad asks the manager for the placement, and listener3 handles every manager event. A
 * successful load stores the model, merges the ad's extras and puts an entry into the
 * launch_splash cache. When that cache entry is shown, it records the cache's callback, so open,
 * click, close and show-failure events reach both the base class hooks and the cache.
 */
package app.core

import android.app.Activity
import android.content.Context
import com.music.ads.selfbuild.request.AlvatixAdModel
import com.music.player.ads.AdSource
import com.music.player.ads.InterstitialAdManager
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.feature.ads.splash.cache.manager.SplashCacheManager

class AppOpenDirectAd(private val appContext: Context, private val sourceConfig: SourceConfig) : SourceInterstitialAd(sourceConfig) {

    private var adModel: AlvatixAdModel? = null
    private var loadFailed = false

    override val adSource = AdSource.DirectAdx

    /**
     * Ready only between a successful load and a close or load failure, since both of those clear
     * the model.
     */
    override fun isReady() = adModel != null

    /** The splash cache's show callback of the entry being shown, told of the ad's events too. */
    private var cacheCallback: AdCallback3? = null

    override fun show(activity: Activity?) {
        // Falls back to the application context when no activity is given.
        InterstitialAdManager.showAd(activity ?: appContext, placementId, listener3)
    }

    override fun doLoad(request: AdRequest4) {
        loadFailed = false
        // Stored so onAdLoaded can log the load duration. For example, a request at 1000 ms that
        // loads at 1450 ms logs 450.
        extras[CLIENT_REQUEST_TIME] = System.currentTimeMillis()
        InterstitialAdManager.loadAd(MusicPlayerApplication.getAppContext(), placementId, listener3)
    }

    private val listener3 = object : InterstitialAdManager.ShowListener {

        override fun onAdLoaded(placement: String, ad: AlvatixAdModel, isCache: Boolean) {
            val now = System.currentTimeMillis()
            AppLog.logInfo("AppOpenDirectAd", "direct ad onAdLoaded, duration ---> ${now - (extras[CLIENT_REQUEST_TIME] as Long)}")
            adModel = ad
            // Server-supplied extras are merged by name, so an entry overwrites any extra already
            // stored under the same key.
            ad.dataMap?.ad_extra?.forEach {
                extras[it.name] = it.value
            }
            // The splash cache gets its own entry for this ad. onAdFilled follows, so the base
            // class is told only after the cache holds the entry.
            AdCenter.getCacheManager<SplashCacheManager>("launch_splash")
                .add(AdCacheEntry(System.currentTimeMillis(), sourceConfig, extras))
            onAdFilled()
        }

        override fun onAdLoadFailed(placement: String, exception: Exception?) {
            AppLog.logInfo("AppOpenDirectAd", "direct ad onAdLoadFailed, errMsg = ${exception?.message}")
            loadFailed = true
            adModel = null
            // Load failures use code 50001 and show failures use 50002, passed to the base class
            // and to the cache callback.
            onLoadFailed(50001, exception?.message)
        }

        override fun onAdImpression() {
            AppLog.logInfo("AppOpenDirectAd", "direct ad onAdImpression")
            onImpression()
        }

        override fun onAdClosed() {
            AppLog.logInfo("AppOpenDirectAd", "direct ad onAdClosed")
            adModel = null
            onClosed()
            cacheCallback?.onAdClosed()
        }

        override fun onAdFailedToShow(exception: Exception?) {
            AppLog.logInfo("AppOpenDirectAd", "direct ad onAdFailedToShow, errMsg = $exception")
            onShowFailed(50002, exception?.message)
            cacheCallback?.onAdFailedToShow(50002, exception?.message)
        }

        override fun onAdOpened() {
            AppLog.logInfo("AppOpenDirectAd", "direct ad onAdOpened")
            onOpened()
            cacheCallback?.onAdShowed()
        }

        override fun onAdClicked() {
            AppLog.logInfo("AppOpenDirectAd", "direct ad onAdClicked")
            onClicked()
            cacheCallback?.onAdClicked()
        }
    }

    /** This ad waiting in the splash cache; showing it shows the direct ad. */
    private inner class AdCacheEntry(loadedTime: Long, config: SourceConfig, trackParams: MutableMap<String, Any>) :
        LoadedAd(loadedTime, config, trackParams) {
        override fun show(activity: Activity, adCallback: AdCallback3) {
            // Set before showing so that the events from this show already reach the cache's
            // callback.
            cacheCallback = adCallback
            this@AppOpenDirectAd.show(activity)
        }
    }

    companion object {
        private const val CLIENT_REQUEST_TIME = "client_request_time"
    }
}
