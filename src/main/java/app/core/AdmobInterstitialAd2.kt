/*
 * Loads one Google interstitial for a configured placement through a suspending call. loadAd
 * registers the request with BaseAd, starts the SDK load and suspends until one of the two SDK
 * callbacks resumes it with LoadFailed or LoadSuccess. Each callback also updates loadedAd, which
 * isReady reads, and reports to BaseAd through onLoadFailed or onAdFilled before resuming.
 */
package app.core

import android.content.Context
import com.google.android.gms.ads.LoadAdError as AdError
import com.google.android.gms.ads.interstitial.InterstitialAd as AdSlotBase
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback as AsyncListenerBase
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import com.music.player.ads.basic.BaseAd
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AdmobInterstitialAd2(
    val context: Context,
    val adSourceConfig: app.core.SourceConfig,
) : BaseAd(adSourceConfig.placementId) {

    private var loadedAd: AdSlotBase? = null

    override val adSource: AdSource
        get() = AdSource.Admob

    override val adType: AdType
        get() = AdType.Interstitial

    /**
     * Does nothing, since the SDK load is started directly inside loadAd.
     */
    override fun doLoad(request: AdRequest4) = Unit

    override fun isReady(): Boolean = loadedAd != null

    suspend fun loadAd() = suspendCancellableCoroutine<AdLoadResult<LoadedInterstitialAd>> { cont ->

        val printKey = "AdmobInterstitialAdRequest"
        // The same request is handed to BaseAd through load and converted for the SDK below, so
        // both see the same flag.
        val request = AdRequest4.AdRequestBuilder().setRequestFlag(true).build()
        this.load(request)
        // Taken before the SDK call so each callback can log the load cost, e.g. start 1000 and a
        // callback at 1450 logs 450.
        val start = System.currentTimeMillis()
        AppLog.logDebug(printKey, "onAdLoadStart time: $start, price=${adSourceConfig.price}, placementId = $placementId")

        AdSlotBase.load(
            context,
            placementId,
            AdRequestConverter.convert(request),
            object : AsyncListenerBase() {

                override fun onAdFailedToLoad(error: AdError) {
                    super.onAdFailedToLoad(error)
                    AppLog.logDebug(
                        printKey,
                        "load onAdFailedToLoad cost " +
                                (System.currentTimeMillis() - start) +
                                " thread=${Thread.currentThread()} errorCode=${error.code}  msg=${error.message}   time=${System.currentTimeMillis()}, , price=${adSourceConfig.price}, placementId = $placementId"
                    )
                    // Cleared so isReady reports false after a failed load, even when an earlier
                    // load succeeded.
                    this@AdmobInterstitialAd2.loadedAd = null
                    this@AdmobInterstitialAd2.onLoadFailed(error.code, error.message)
                    cont.resume(AdLoadResult.LoadFailed(error))
                }

                override fun onAdLoaded(ad: AdSlotBase) {
                    super.onAdLoaded(ad)
                    // Stored before resuming so isReady is already true when the caller gets the
                    // result.
                    this@AdmobInterstitialAd2.loadedAd = ad
                    AppLog.logDebug(
                        printKey,
                        "onAdLoaded cost ${System.currentTimeMillis() - start}, thread=${Thread.currentThread()} time: ${System.currentTimeMillis()}, price=${adSourceConfig.price}, placementId = $placementId"
                    )
                    this@AdmobInterstitialAd2.onAdFilled()
                    cont.resume(
                        AdLoadResult.LoadSuccess(
                            LoadedInterstitialAd(
                                ad,
                                System.currentTimeMillis(),
                                adSourceConfig,
                                this@AdmobInterstitialAd2.extras
                            )
                        )
                    )
                }
            }
        )
    }

    companion object
}
