/*
 * An app-open ad whose loading, readiness, source and showing all go through one AppOpenAd2. Its
 * load step calls the SDK's AppOpenAd.load with the placement id (or empty) and the converted
 * request. It reports a failure's code and message, or a loaded ad, back to the proxy AppOpenAd2
 * hands it.
 */
package app.core

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import com.music.player.ads.basic.AppOpenAd2

/** AdMob app-open ad, loaded and shown through AppOpenAd2 like the other AdMob full-screen ads. */
class AdmobAppOpenAd(val context: Context, placementId: String?) : BaseFullScreenAd(placementId) {
    /**
     * Built on the first use of adSource, isReady, doLoad or show. It is given this ad as its
     * owner, so every later call shares the one instance.
     */
    private val basicAd by lazy {
        AppOpenAd2("AdmobAppOpenAd", this) { proxy, request ->
            AppOpenAd.load(context, placementIdOrEmpty(), AdRequestConverter.convert(request), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    proxy.onAppOpenAdFailed(error.code, error.message)
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    // The SDK ad is wrapped as a FullScreenAd. AppOpenAd2 reads its source,
                    // attaches the lifecycle callback and shows it through this interface only.
                    proxy.onAdLoaded(object : FullScreenAd {
                        // The network comes from the mediation adapter that filled the ad, or
                        // Unknown when no network matches.
                        override fun getAdSource(): AdSource = ad.responseInfo.toAdSource()

                        override fun setFullScreenContentCallback(callback: LifecycleListener) {
                            ad.setFullScreenContentCallback(callback)
                        }

                        // An exception thrown by the SDK's show is caught here and not reported.
                        override fun show(activity: Activity) {
                            try {
                                ad.show(activity)
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }
            })
        }
    }

    override val adSource: AdSource
        get() = basicAd.adSource

    override val adType: AdType
        get() = AdType.AppOpen

    override fun isReady(): Boolean = basicAd.isReady()

    override fun doLoad(request: AdRequest4) = basicAd.doLoad(request)

    override fun show(activity: Activity?) = basicAd.show(activity)
}
