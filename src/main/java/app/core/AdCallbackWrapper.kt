/*
 * Forwards the lifecycle events of one ad at one slot to an optional PlaybackListener2 and reports
 * each event to AdTrackUtil, writing timing and state values into the shared baseAd.extras map
 * before every report. onAdReady stamps loadedTime, and the impression and show-failure paths
 * measure their wait from that stamp, so their wait figures depend on onAdReady having run first.
 * Because extras is changed in place, later reports also carry keys written by earlier callbacks.
 */
package app.core

import com.music.player.ads.basic.BaseAd
import com.music.player.feature.ads.track.AdTrackUtil

internal class AdCallbackWrapper(
    private val adPos: String,
    private val baseAd: BaseAd,
    private val listener: PlaybackListener2?
) : AdListener2 {

    private val tag = "AdCallbackWrapper"

    /**
     * Wall-clock millis of the latest onAdReady; stays 0 until then.
     */
    private var loadedTime: Long = 0L

    /**
     * 获取耗时。
     *
     * 若已记录起始时间（大于0），返回当前系统时间与该起始时间之间的差值；
     * 否则返回基础广告对象中的加载时长。
     *
     * @param baseAd 基础广告对象，包含广告的加载时长等信息。
     * @return 耗时（毫秒）。
     */
    private fun getElapsedTime(baseAd: BaseAd): Long {
        // A positive TimingTracker start takes priority over the ad's own load time: a start of
        // 1000 and a current time of 4500 give 3500, whatever loadDuration holds.
        return if (TimingTracker.getMultidexStartTime() > 0) {
            System.currentTimeMillis() - TimingTracker.getMultidexStartTime()
        } else {
            baseAd.loadDuration
        }
    }

    override fun onAdClicked() {
        AdLogger.d(tag, "onAdClicked ${baseAd.adSource} ${baseAd.adType}")
        AdTrackUtil.trackClick(adPos, baseAd.extras)
    }

    override fun onAdImpression() {
        AdLogger.d(tag, "onAdImpression  ${baseAd.adSource} ${baseAd.adType}")
        listener?.onAdImpression()
        baseAd.extras["ad_all_time"] = getElapsedTime(baseAd)
        // Time from onAdReady to impression, e.g. ready at 10000 and shown at 12500 gives 2500.
        baseAd.extras["ad_wait_time"] = (System.currentTimeMillis() - loadedTime)
        AdTrackUtil.trackImpression(adPos, baseAd.extras)
    }

    override fun onAdOpened() {
        AdLogger.d(tag, "onAdOpened  ${baseAd.adSource} ${baseAd.adType}")
        listener?.onAdOpened()
        AdTrackUtil.trackOpen(adPos, baseAd.extras)
    }

    override fun onAdClosed() {
        AdLogger.d(tag, "onAdClosed ${baseAd.adSource} ${baseAd.adType}")
        listener?.onAdClosed()
        AdTrackUtil.trackClose(adPos, baseAd.extras)
    }

    override fun onAdReady() {
        AdLogger.d(tag, "onAdLoaded adSource = ${baseAd.adSource} " +
                "  adType = ${baseAd.adType} " +
                "  load duration = ${baseAd.loadDuration} " +
                "  state = ${SharedCounter.getState()}")
        // 0 only when SharedCounter reports state 2; every other state gives 1.
        baseAd.extras["arg3"] = if (SharedCounter.getState() == 2) 0 else 1
        // The listener hears of the load before loadedTime is stamped and before the fill is
        // tracked.
        listener?.onAdLoaded()
        loadedTime = System.currentTimeMillis()
        baseAd.extras["ad_init_time"] = AdMobUtil.getInitDuration()
        baseAd.extras["ad_all_time"] = getElapsedTime(baseAd)
        AdTrackUtil.trackAdFilled(adPos, baseAd.extras, baseAd.loadDuration)
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        AdLogger.d(tag, "onAdFailedToLoad ${baseAd.adSource} ${baseAd.adType}")
        listener?.onAdFailedToLoad(errorCode, errorMessage)
        baseAd.extras["ad_init_time"] = AdMobUtil.getInitDuration()
        baseAd.extras["ad_all_time"] = getElapsedTime(baseAd)
        AdTrackUtil.trackAdLoadFailed(adPos, baseAd.extras, errorCode,
            Exception("load error, ErrorCode-> $errorCode errMsg-> $errorMessage"), baseAd.loadDuration)
    }

    override fun onWarning(errorCode: Int, errorMessage: String?) {
        AdLogger.d(tag, "onAdFailedToShow ${baseAd.adSource} ${baseAd.adType}")
        listener?.onAdFailedToShow(errorCode, errorMessage)
        // With no earlier onAdReady the wait is not written, and any ad_wait_time already in
        // extras stays as it was.
        if (loadedTime > 0) {
            baseAd.extras["ad_wait_time"] = System.currentTimeMillis() - loadedTime
        }
        AdTrackUtil.trackShowFailed(adPos, baseAd.extras, errorCode,
            Exception("Show Error Code: $errorCode  errMsg->$errorMessage"))
    }


}
