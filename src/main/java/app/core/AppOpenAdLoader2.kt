/*
 * Loads hot-start (resume) app-open ads through an interstitial waterfall that fills the shared
 * price queue passed in. isRequestValid runs the local gate checks before the base validation.
 * loadAd then replaces any current waterfall with a new one built from the hot-start source
 * configs. Only the waterfall's ready callback feeds back into this class, by stamping the time
 * that the minimum-interval check reads.
 */
package app.core

import android.content.Context
import com.music.player.ads.base.protocol.AdException
import com.music.player.feature.ads.splash.loader.AdRequest2
import com.music.player.feature.ads.splash.request.AdmobInterstitialWaterfallRequest

class AppOpenAdLoader2(private val appOpenCache: PriceQueue<LoadedAd>) : AbsAdLoader<SplashAdConfig2>() {

    private var waterfallRequest: AdmobInterstitialWaterfallRequest? = null
    private var preloadTriggered = false
    private var lastLoadTime = 0L

    @Throws(AdException::class)
    override fun isRequestValid(context: Context, adConfig: SplashAdConfig2, request: AdRequest2): Boolean {
        checkLoadAllowed(adConfig, request)
        return super.isRequestValid(context, adConfig, request)
    }

    @Throws(AdException::class)
    override fun loadAd(context: Context, adConfig: SplashAdConfig2, request: AdRequest2) {
        // Without hot-start source configs no waterfall can be built, so the load fails with an
        // AdException.
        val sourceConfigs = adConfig.hotStart?.sourceConfigs ?: throw AdException("sourceConfigs is Null")
        waterfallRequest?.reset()
        waterfallRequest = AdmobInterstitialWaterfallRequest(appOpenCache, request, sourceConfigs, AppOpenShowPolicy(appOpenCache, request))
        waterfallRequest?.loadWaterfall(context, object : AdListener2 {
            override fun onAdReady() {
                lastLoadTime = System.currentTimeMillis()
            }

            override fun onError(code: Int, message: String?) {}
        })
        // Set once any load starts and never cleared in this class, so checkLoadAllowed rejects
        // every later preload request.
        preloadTriggered = true
    }

    override fun onLoadError(exception: AdException) {}

    @Throws(AdException::class)
    private fun checkLoadAllowed(adConfig: SplashAdConfig2, request: AdRequest2) {
        if (waterfallRequest?.isLoading == true) {
            throw AdException("ad is Loading")
        }
        if (adConfig.enabled && adConfig.hotStart?.enabled != true) {
            throw AdException("config not Enabled")
        }
        if (request.isPreloadRequest() && preloadTriggered) {
            throw AdException("has triggered preload")
        }

        // The value is in seconds and is converted to milliseconds. With resumeLoadMinSecond 30
        // and the last ad ready 20 s ago, 20000 <= 30000 and the request is rejected. lastLoadTime
        // starts at 0, so this check passes before any ad is ready.
        val minInterval = adConfig.hotStart?.resumeLoadMinSecond ?: 0
        if (request.isIntervalLimited() && System.currentTimeMillis() - lastLoadTime <= minInterval * 1000) {
            throw AdException("load in min interval")
        }
    }
}
