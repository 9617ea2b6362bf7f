/*
 * Loads an AdMob interstitial as an app-open splash source and shows it. doLoad requests the ad
 * with the placement and the converted request. On success it keeps the ad in appOpenAd, wraps it
 * with its load time, config and extras for the launch_splash cache manager, then reports fill. On
 * failure it clears the ad and reports the error code. show attaches the lazily built listener
 * before showing, and that listener forwards click, close, impression, open and show-failure
 * events to the base class.
 */
package com.music.player.feature.ads.impl.appopen.source

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError as AdError
import app.core.AdError2
import app.core.AdRequest4
import app.core.AdRequestConverter
import com.google.android.gms.ads.interstitial.InterstitialAd as AdSlotBase
import app.core.AdSourceConfig
import app.core.AppLog
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback as AsyncListenerBase
import app.core.LifecycleListener
import app.core.LoadedInterstitialAd
import app.core.SourceInterstitialAd
import com.music.player.ads.AdSource
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.feature.ads.splash.cache.manager.SplashCacheManager

class AppOpenAdmobAd constructor(
    private val context: Context,
    val sourceConfig: AdSourceConfig
) : SourceInterstitialAd(sourceConfig) {

    /**
     * Set only by a successful load and cleared on load failure, close or failed show, so isReady
     * turns false once a shown ad is closed or fails.
     */
    private var appOpenAd: AdSlotBase? = null

    /**
     * Built once per instance on first use and reused for every ad this instance shows.
     */
    private val fullScreenContentCallback by lazy {
        object : LifecycleListener() {
            override fun onAdClicked() {
                AppLog.logDebug(TAG, "onAdClicked")
                this@AppOpenAdmobAd.onClicked()
            }

            override fun onAdClosed() {
                AppLog.logDebug(TAG, "onAdClosed")
                this@AppOpenAdmobAd.onClosed()
                // Clearing after close means the same ad cannot be shown twice; a new doLoad is
                // needed.
                appOpenAd = null
            }

            override fun onAdFailedToShow(adError: AdError2) {
                AppLog.logDebug(TAG, "onAdFailedToShow error: ${adError.code}  ${adError.message}")
                this@AppOpenAdmobAd.onShowFailed(adError.code, adError.message)
                appOpenAd = null
            }

            override fun onAdImpression() {
                AppLog.logDebug(TAG, "onAdImpression")
                this@AppOpenAdmobAd.onImpression()
            }

            /**
             * The onResume event is reported upward as the ad having opened.
             */
            override fun onResume() {
                AppLog.logDebug(TAG, "onAdOpened")
                this@AppOpenAdmobAd.onOpened()
            }
        }
    }

    override fun doLoad(request: AdRequest4) {
        // Both load callbacks use this start time to log how long the load took.
        val startTime = System.currentTimeMillis()

        AdSlotBase.load(context,
            placementIdOrEmpty(),
            AdRequestConverter.convert(request),
            object : AsyncListenerBase() {
                override fun onAdFailedToLoad(adError: AdError) {
                    super.onAdFailedToLoad(adError)
                    AppLog.logDebug(
                        TAG,
                        "load onAdFailedToLoad cost " + (System.currentTimeMillis() - startTime) + " thread=" + Thread.currentThread() + " errorCode=" + adError.code + "  msg=" + adError.message + "   time=" + System.currentTimeMillis()
                    )
                    appOpenAd = null
                    // Reports the AdMob error code and message to the base class after the
                    // reference is dropped.
                    onLoadFailed(adError.code, adError.message)
                }

                // Precondition: AdCenter.get for launch_splash must return a SplashCacheManager,
                // otherwise the cast throws inside this callback before onAdFilled runs.
                override fun onAdLoaded(ad: AdSlotBase) {
                    super.onAdLoaded(ad)
                    appOpenAd = ad
                    AppLog.logDebug(
                        TAG,
                        "onAdLoaded cost " + (System.currentTimeMillis() - startTime) + ", thread=" + Thread.currentThread() + " time: " + System.currentTimeMillis()
                    )
                    (AdCenter.get("launch_splash") as SplashCacheManager).add(
                        LoadedInterstitialAd(
                            ad = ad,
                            loadedTimeInMills = System.currentTimeMillis(),
                            config = sourceConfig,
                            trackData = extras
                        )
                    )
                    // Fill is reported only after the ad is stored and cached, so anything
                    // reacting to it sees isReady true.
                    onAdFilled()
                }
            })
    }

    override val adSource: AdSource
        get() = AdSource.Admob

    override fun isReady(): Boolean {
        return appOpenAd != null
    }

    /** Shows the loaded ad over the activity with the callbacks above; nothing without an ad. */
    override fun show(activity: Activity?) {
        // A missing ad or activity returns without a show-failed callback, so callers get no event
        // in either case.
        val ad = appOpenAd ?: return
        if (activity == null) return
        // The callback is attached before show so events raised during display reach this
        // instance.
        ad.setFullScreenContentCallback(fullScreenContentCallback)
        ad.show(activity)
    }

    companion object {
        private const val TAG = "AppOpenAdmobAd"
    }
}
