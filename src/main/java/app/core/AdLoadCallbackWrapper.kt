/*
 * Records timing into baseAd.extras and reports to AdTrackUtil before forwarding each callback to
 * the optional AdListener2, so the listener runs only after tracking has finished. Every callback
 * changes the same extras map, so the fill and failure reports carry keys written by earlier
 * callbacks.
 */
package app.core

import com.music.player.ads.basic.BaseAd
import com.music.player.feature.ads.track.AdTrackUtil

/**
 * 广告加载回调包装器，负责传递广告业务层的回调到上层。
 *
 * 实现了AdListener2接口，用于监听广告加载各阶段的事件，并对广告事件进行追踪统计。
 *
 * @param adPos 广告位ID
 * @param baseAd 基础广告实体，包含广告相关数据
 * @param listener 可选，AdListener2广告监听器实例
 */
internal class AdLoadCallbackWrapper(
    private val adPos: String,
    private val baseAd: BaseAd,
    private val listener: AdListener2?
) : AdListener2 {

    private val tag = "AdLoadCallbackWrapper"

    private var loadStartTime: Long = 0L

    /**
     * 计算耗时（毫秒）。
     *
     * 如果已记录起始时间（multidexStartTime大于0），返回当前时间与该时间的差值；
     * 否则，返回广告加载耗时（baseAd.loadDuration）。
     *
     * @param baseAd 广告基础信息实体
     * @return 耗时（毫秒）
     */
    private fun getElapsedTime(baseAd: BaseAd): Long {
        return if (TimingTracker.getMultidexStartTime() > 0) {
            System.currentTimeMillis() - TimingTracker.getMultidexStartTime()
        } else {
            baseAd.loadDuration
        }
    }

    /**
     * 广告加载完成回调。
     *
     * 统计广告状态、耗时等埋点信息，上报广告填充数据统计，
     * 然后调用listener.onAdReady()。
     */
    override fun onAdReady() {
        AdLogger.d(tag, "onAdLoaded, placementId: ${baseAd.placementId} adSource = ${baseAd.adSource} " +
                "  adType = ${baseAd.adType} " +
                "  load duration = ${baseAd.loadDuration} " +
                "  state = ${SharedCounter.getState()}")
        // 0 only for SharedCounter state 2, and 1 for any other state.
        baseAd.extras["arg3"] = if (SharedCounter.getState() == 2) 0 else 1
        loadStartTime = System.currentTimeMillis()
        baseAd.extras["ad_init_time"] = AdMobUtil.getInitDuration()
        // Uses the TimingTracker start when it is positive, e.g. a start of 2000 and a current
        // time of 9000 give 7000; otherwise baseAd.loadDuration.
        baseAd.extras["ad_all_time"] = getElapsedTime(baseAd)
        AdTrackUtil.trackAdFilled(adPos, baseAd.extras, baseAd.loadDuration)

        // 调用监听器回调，通知调用方广告加载已完成
        listener?.onAdReady()
    }

    /**
     * 广告加载失败回调。
     *
     * 当广告加载出现错误时调用，记录错误日志并进行相关数据统计埋点，
     * 并通过监听器通知调用方广告加载失败。
     *
     * @param errorCode 错误码，标识本次广告加载失败的原因
     * @param errorMessage 错误描述信息
     */
    override fun onError(errorCode: Int, errorMessage: String?) {
        AdLogger.d(tag, "onAdFailedToLoad, placementId: ${baseAd.placementId} ${baseAd.adSource} ${baseAd.adType}")
        baseAd.extras["ad_init_time"] = AdMobUtil.getInitDuration()
        baseAd.extras["ad_all_time"] = getElapsedTime(baseAd)
        AdTrackUtil.trackAdLoadFailed(adPos, baseAd.extras, errorCode,
            Exception("load error, ErrorCode-> $errorCode errMsg-> $errorMessage"), baseAd.loadDuration)
        // Forwarded last, so a listener that throws cannot stop the failure report.
        listener?.onError(errorCode, errorMessage)
    }

    /**
     * 广告开始加载时调用，用于记录广告加载开始的事件，并进行统计追踪。
     */
    override fun onAdLoaded() {
        AdLogger.d(tag, "onAdLoadedStart, placementId: ${baseAd.placementId}")
        // Tracks the start before forwarding; no timing fields are written here.
        AdTrackUtil.trackLoadStart(adPos, baseAd.extras)
        listener?.onAdLoaded()
    }
}
