/*
 * Wraps one interstitial ad that a subclass builds in createAd, relaying its callbacks to a single
 * InterstitialSourceListener while tracking whether the ad is on screen. Callers set the listener
 * and call preload; readiness then reaches the listener as onAdLoaded, while opening and closing
 * toggle the showing flag.
 */
package com.music.player.ads

import app.core.AppLog
import app.core.ContextActivityResolver
import app.core.InterstitialAdListener
import app.core.InterstitialSourceListener
import app.core.AdRequest4 as PlacementAdRequest
import app.core.PlacementInterstitialAd

abstract class InterstitialAdSource {

    /**
     * Events that arrive while this is null are dropped, not queued.
     */
    private var listener: InterstitialSourceListener? = null

    /**
     * True from onAdOpened until onAdClosed; only those two callbacks change it.
     */
    private var showing = false

    /**
     * Built on first access by preload, getExtras, getLoadDuration, isLoaded or release; the lazy
     * delegate runs createAd once per instance and attaches the bridge listener there.
     */
    private val interstitialAd by lazy {
        val interstitial = createAd()
        interstitial.setListener(object : InterstitialAdListener {
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            // Readiness, rather than the ad's own onAdLoaded, is forwarded as onAdLoaded.
            override fun onAdReady() {
                AppLog.log(TAG, "onAdLoaded")
                listener?.onAdLoaded()
            }

            override fun onAdOpened() {
                AppLog.log(TAG, "onAdOpened")
                showing = true
                listener?.onAdOpened()
            }

            override fun onAdClosed() {
                AppLog.log(TAG, "onAdClosed")
                showing = false
                listener?.onAdClosed()
            }

            override fun onAdImpression() {
                AppLog.log(TAG, "onAdImpression")
                listener?.onAdImpression()
            }

            override fun onAdClicked() {
                AppLog.log(TAG, "onAdClicked")
                listener?.onAdClicked()
            }

            // Every error reaches the listener as onAdFailed with code and message unchanged.
            override fun onError(errorCode: Int, errMsg: String?) {
                AppLog.log(TAG, "onAdFailedToLoad errorCode: $errorCode  errMsg: $errMsg")
                listener?.onAdFailed(errorCode, errMsg)
            }

            // Warnings are neither logged nor forwarded.
            override fun onWarning(errorCode: Int, errMsg: String?) {

            }
        })
        interstitial
    }

    abstract fun createAd(): PlacementInterstitialAd

    open fun preload() {
        // Each preload request carries the "pre_time" tag.
        interstitialAd.load(PlacementAdRequest.AdRequestBuilder().addTag("pre_time").build())
    }

    open fun getExtras(): Map<String, Any> {
        return interstitialAd.extras
    }

    open fun getLoadDuration(): Long {
        return interstitialAd.loadDuration
    }

    open fun isLoaded(): Boolean {
        return interstitialAd.isReady()
    }

    open fun isShowing(): Boolean {
        return showing
    }

    open fun setListener(l: InterstitialSourceListener) {
        this.listener = l
    }

    open fun release() {
        interstitialAd.show(ContextActivityResolver.findActivity())
    }

    companion object {
        private const val TAG = "InterstitialBaseAdSource"
    }
}
