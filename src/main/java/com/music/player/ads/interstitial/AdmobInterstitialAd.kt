/*
 * Loads and shows an AdMob interstitial ad through the shared AppOpenAd2 wrapper. The wrapper gets
 * a loader lambda that takes a proxy and a request. The lambda converts the request, asks the SDK
 * interstitial loader for this placement, and reports back to the proxy. On failure it sends the
 * error code and message; on success it sends a FullScreenAd adapter around the loaded ad.
 * Readiness, loading, showing and the ad source are all delegated to the wrapper.
 */
package com.music.player.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError as AdError
import app.core.AdInitializer
import app.core.AdRequest4
import app.core.AdRequestConverter
import com.google.android.gms.ads.interstitial.InterstitialAd as AdSlotBase
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback as AsyncListenerBase
import app.core.FullScreenAd
import app.core.LifecycleListener
import app.core.PlacementInterstitialAd
import app.core.toAdSource
import com.music.player.ads.AdSource
import com.music.player.ads.basic.AppOpenAd2

class AdmobInterstitialAd(val context: Context, placementId: String?) : PlacementInterstitialAd(placementId) {
    /**
     * Built on first use of any delegating member. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one wrapper.
     */
    private val basicAd by lazy {
        AppOpenAd2("AdmobInterstitialAd", this) { proxy, request ->
            AdInitializer.InterstitialLoader.load(context, placementIdOrEmpty(), AdRequestConverter.convert(request), object : AsyncListenerBase() {
                override fun onAdFailedToLoad(error: AdError) {
                    super.onAdFailedToLoad(error)
                    // Only the code and message reach the proxy; the rest of the load error is not
                    // passed on.
                    proxy.onAppOpenAdFailed(error.code, error.message)
                }

                override fun onAdLoaded(ad: AdSlotBase) {
                    super.onAdLoaded(ad)
                    proxy.onAdLoaded(object : FullScreenAd {
                        override fun getAdSource(): AdSource {
                            return ad.responseInfo.toAdSource()
                        }

                        override fun setFullScreenContentCallback(callback: LifecycleListener) {
                            ad.setFullScreenContentCallback(callback)
                        }

                        override fun show(activity: Activity) {
                            try {
                                // Any exception thrown by the SDK show call is caught and ignored,
                                // so a failed show never reaches the caller.
                                ad.show(activity)
                            }catch (ignore : Exception) {
                            }
                        }
                    })
                }
            })
        }
    }

    override val adSource: AdSource
        get() = basicAd.adSource

    companion object {}

    override fun isReady(): Boolean = basicAd.isReady()

    override fun doLoad(request: AdRequest4) = basicAd.doLoad(request)

    override fun show(activity: Activity?) = basicAd.show(activity)
}
