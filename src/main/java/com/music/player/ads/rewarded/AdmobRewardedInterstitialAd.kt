/*
 * Loads and shows an AdMob rewarded interstitial ad using the same pattern as the other AdMob
 * wrappers. A lazily built AppOpenAd2 receives a lambda that converts the request and calls
 * RewardedInterstitialAd.load for this placement. Load failures go to the proxy as a code and a
 * message. A loaded ad is wrapped as a FullScreenAd whose show forwards earned rewards. This class
 * handles readiness, loading, showing and the ad source by delegating them to the wrapper.
 */
package com.music.player.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError as AdError
import app.core.AdRequest4
import app.core.AdRequestConverter
import app.core.AppLog
import app.core.FullScreenAd
import app.core.LifecycleListener
import app.core.RewardedAdBase
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback as RewardedInterstitialLoadCallback
import app.core.toAdSource
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import com.music.player.ads.basic.AppOpenAd2

class AdmobRewardedInterstitialAd(val context: Context, placementId: String?) : RewardedAdBase(placementId) {
    private val basicAd by lazy {
        AppOpenAd2("AdmobRewardedInterstitialAd", this) { proxy, request ->
            RewardedInterstitialAd.load(context, placementIdOrEmpty(), AdRequestConverter.convert(request), object : RewardedInterstitialLoadCallback() {
                override fun onAdFailedToLoad(error: AdError) {
                    super.onAdFailedToLoad(error)
                    proxy.onAppOpenAdFailed(error.code, error.message)
                }

                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    super.onAdLoaded(ad)
                    proxy.onAdLoaded(object : FullScreenAd {
                        override fun getAdSource(): AdSource {
                            return ad.responseInfo.toAdSource()
                        }

                        override fun setFullScreenContentCallback(callback: LifecycleListener) {
                            ad.setFullScreenContentCallback(callback)
                        }

                        override fun show(activity: Activity) {
                            // The SDK calls this listener with the reward item; it is logged under
                            // this class's tag and passed to notifyReward.
                            ad.show(activity) {
                                AppLog.log("AdmobRewardedInterstitialAd", "onUserEarnedReward")
                                notifyReward(it)
                            }
                        }
                    })
                }
            })
        }
    }

    /**
     * Overrides the inherited ad type, so callers that check adType see RewardInterstitial for
     * this class.
     */
    override val adType: AdType
        get() = AdType.RewardInterstitial

    override val adSource: AdSource
        get() = basicAd.adSource

    companion object {}


    override fun isReady(): Boolean = basicAd.isReady()

    override fun doLoad(request: AdRequest4) = basicAd.doLoad(request)

    override fun show(activity: Activity?) = basicAd.show(activity)

}
