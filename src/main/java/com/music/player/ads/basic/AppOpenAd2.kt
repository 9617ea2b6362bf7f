/*
 * Wraps a full-screen app-open ad for BaseFullScreenAd: doLoad clears the held ad and passes
 * itself to adLoadTask, which reports back through onAdLoaded or onAppOpenAdFailed. Those results
 * and every show-time callback set or clear the loaded flag and are forwarded to basePageAd, while
 * the hash and time recorded by show() drive the two-minute expiry that isReady checks.
 */
package com.music.player.ads.basic

import android.app.Activity
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import app.core.AdError2
import app.core.AdRequest4
import app.core.AppLog
import app.core.BaseFullScreenAd
import app.core.FullScreenAd
import app.core.LifecycleListener

/**
 * 应用开屏广告。
 *
 * 继承自 `BaseFullScreenAd`，通过 `adLoadTask` 加载广告，并把广告回调转发给 `basePageAd`。
 */
class AppOpenAd2(
    TAG : String,
    val basePageAd: BaseFullScreenAd,
    private val adLoadTask: (AppOpenAd2, AdRequest4) -> Unit) : BaseFullScreenAd(TAG) {

    private var ad: FullScreenAd? = null
    private var loaded = false
    private var adHash = 0
    private var loadTime = 0L


    /**
     * Expiry only applies to an ad that has been shown: onAdLoaded zeroes adHash, so a fresh ad
     * stays ready. Example: show() at t with the same ad still held, then isReady at t+130 s
     * exceeds 120,000 ms and clears loaded.
     */
    private fun checkExpired() {
        // 检查广告是否过期
        if (loaded && adHash != 0 && ad?.hashCode() == adHash &&
            System.currentTimeMillis() - loadTime > 2 * 60 * 1000) {
            // 广告已过期，重置
            loaded = false
        }
    }

    private fun clearLoadState(){
        adHash = 0
        loadTime = 0L
    }



    override fun isReady(): Boolean {
        checkExpired()
        return loaded
    }

    override fun doLoad(request: AdRequest4) {

        // Drops the previous result first so isReady returns false while adLoadTask is running.
        loaded = false

        ad = null

        // 开始加载 ...
        adLoadTask.invoke(this, request)
    }

    override fun show(activity: Activity?) {
        // Without an activity nothing is recorded or shown; if ad is null the calls below do
        // nothing and adHash becomes 0.
        if (activity == null) return

        // 记录广告
        adHash = ad?.hashCode() ?: 0
        loadTime = System.currentTimeMillis()

        // 开始展示
        ad?.setFullScreenContentCallback(object : LifecycleListener(){
            // Each callback clears loaded so a shown ad is never reported ready again.
            override fun onAdClicked() {
                AppLog.logDebug(placementIdOrEmpty(), "onAdClicked")
                loaded = false
                // 上报用户点击事件
                basePageAd.onClicked()
            }

            override fun onAdClosed() {
                AppLog.logDebug(placementIdOrEmpty(), "onAdClosed")
                loaded = false
                // 上报用户关闭
                basePageAd.onClosed()
            }

            override fun onAdFailedToShow(error: AdError2) {
                AppLog.logDebug(placementIdOrEmpty(), "onAdFailedToShow error: ${error.code} ${error.message}")
                loaded = false
                clearLoadState()
                // 上报播放失败
                basePageAd.onShowFailed(error.code, error.message)
            }

            override fun onAdImpression() {
                AppLog.logDebug(placementIdOrEmpty(), "onAdImpression")
                loaded = false
                // 广告展示
                basePageAd.onImpression()
            }

            override fun onResume() {
                AppLog.logDebug(placementIdOrEmpty(), "onAdOpened")
                loaded = false
                // 上报广告
                basePageAd.onOpened()
            }
        })
        ad?.show(activity)
    }

    fun onAppOpenAdFailed(code: Int, msg: String?){
        AppLog.logDebug(placementIdOrEmpty(), "onAppOpenAdFailedToLoad error: $code")
        loaded = false
        clearLoadState()
        // 上报加载失败
        basePageAd.onLoadFailed(code, msg)
    }

    fun onAdLoaded(ad : FullScreenAd) {
        AppLog.logDebug(placementIdOrEmpty(), "onAdLoaded")
        this.ad = ad
        loaded = true
        clearLoadState()
        // 上报广告加载完毕
        basePageAd.onAdFilled()
    }

    /**
     * Falls back to Admob while no ad is held.
     */
    override val adSource: AdSource
        get() = ad?.getAdSource() ?: AdSource.Admob
    override val adType: AdType
        get() = AdType.Unknown

    companion object
}
