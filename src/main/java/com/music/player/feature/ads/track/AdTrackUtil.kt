/*
 * Reports ad lifecycle events and splash-related technical statistics to analytics. Most functions
 * forward to AdTrackCore with a fixed action plus properties such as ad_load_time or error_no, and
 * a group of alias functions maps other names onto them, several dropping the block parameter.
 * TechStatReporter builds TechStatistics events directly with AnalyticsEvent, classifying the
 * launch scene through ActivityTracker2 and reading cached ad config and first-launch data.
 */
package com.music.player.feature.ads.track

import android.content.Intent
import app.core.ActivityTracker2
import app.core.AnalyticsEvent
import app.core.FeatureFlags3
import app.core.ReportProperties
import com.music.player.ads.config.AdConfigManager
import com.music.player.feature.ads.impl.appopen.helper.AppOpenAdHelper
import com.music.player.log.ChannelAdsLogger

object AdTrackUtil {
    @JvmStatic
    fun trackClick(
        adPos: String?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        // The analytics event is called first, then the channel click log.
        AdTrackCore.track("click", adPos, extra, block)
        //渠道广告点击日志上报
        ChannelAdsLogger.reportAdClick()
    }

    /**
     * 上报 SDK 初始化完成事件
     * @param adSource 广告源
     * @param initTime 初始化耗时
     * @param success  是否成功
     * @param error    错误信息
     */
    @JvmStatic
    fun trackSdkInitialized(adSource: String?, initTime: Long, success: Boolean, error: String?) {
        // Built directly rather than through AdTrackCore, so no extra map is merged; success is
        // sent as the string 1 or 0.
        AnalyticsEvent()
            .setEventName("ad")
            .setAction("sdk_initialize_complete")
            .addProperty("ad_source", adSource)
            .addProperty("ad_init_time", initTime)
            .addProperty(
                "success",
                if (success) "1" else "0"
            ) //0失败 1成功
            .addProperty("error", error)
            .send()
    }

    /**
     * 关闭广告
     *
     * @param adPos 广告位
     * @param extra 扩展信息
     */
    @JvmStatic
    fun trackClose(
        adPos: String?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        AdTrackCore.track("close", adPos, extra, block)
    }

    /**
     * 广告填充
     *
     * @param adPos 广告位
     * @param extra 扩展信息
     */
    @JvmStatic
    fun trackAdFilled(
        adPos: String?,
        extra: Map<String, Any?>,
        adLoadTime: Long,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        // Sent with action filled; ad_load_time is added before the caller's block runs.
        AdTrackCore.basicAdTrackFill(adPos, extra) {
            it.addProperty("ad_load_time", adLoadTime)
            block?.invoke(it)
        }
    }

    /**
     * 广告曝光
     *
     * @param adPos 广告位
     * @param extra 扩展信息
     */
    @JvmStatic
    fun trackImpression(
        adPos: String?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        AdTrackCore.track("impression", adPos, extra, block)
    }

    /**
     * 请求失败
     *
     * @param adPos                  广告位
     * @param extra                  扩展信息
     * @param code                   错误码
     * @param e                      错误信息
     */
    @JvmStatic
    fun trackAdLoadFailed(
        adPos: String?,
        extra: Map<String, Any?>,
        code: Int,
        e: Throwable?,
        adLoadTime: Long,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        // Reported under action ad_request_pos_error with error_no and, when e is non-null, its
        // toString as error.
        AdTrackCore.basicAdTrackFailed("ad_request_pos_error", adPos, code, e, extra) {
            it.addProperty("ad_load_time", adLoadTime)
            block?.invoke(it)
        }
    }

    /**
     * 广告打开
     *
     * @param adPos 广告位
     * @param extra 扩展信息
     */
    @JvmStatic
    fun trackOpened(
        adPos: String?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        AdTrackCore.track("opened", adPos, extra, block)
    }

    /**
     * 广告请求
     *
     * @param adPos 广告位
     * @param extra 扩展信息
     */
    @JvmStatic
    fun trackRequest(
        adPos: String?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        AdTrackCore.track("request", adPos, extra, block)
    }

    /**
     * 广告展示失败
     *
     * @param adPos 广告位
     * @param extra 扩展信息
     * @param code  错误码
     * @param e     错误信息
     */
    @JvmStatic
    fun trackShowFailed(
        adPos: String?,
        extra: Map<String, Any?>,
        code: Int,
        e: Throwable?,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        // Shares the show_failed action with trackCaptureAdShowFailed, which sends a message
        // string instead of a throwable.
        AdTrackCore.basicAdTrackFailed("show_failed", adPos, code, e, extra, block)
    }

    /**
     * 广告展示失败
     *
     * @param adPos 广告位
     * @param extra 扩展信息
     * @param errorCode  错误码
     * @param msg     错误信息
     */
    @JvmStatic
    fun trackCaptureAdShowFailed(
        adPos: String?,
        errorCode: Int,
        msg: String?,
        extra: Map<String, Any?> = LinkedHashMap(),
        block: ((ReportProperties) -> Unit)? = null
    ) {
        // msg gets the InValid_AD: prefix, so timeout becomes InValid_AD: timeout; with a null msg
        // only error_no is added.
        AdTrackCore.track("show_failed", adPos, extra) {
            it.addProperty("error_no", errorCode)
            if (msg != null) {
                it.addProperty("error", "InValid_AD: $msg")
            }
            block?.invoke(it)
        }
    }

    /**
     * 用户广告获得奖励回调埋点
     */
    @JvmStatic
    fun trackUserEarnedReward(adPos: String?, extra: Map<String, Any?>) {
        // With no block, only ad_pos and the extra entries are reported.
        AdTrackCore.track("user_earned_reward", adPos, extra, null)
    }

    // The names other callers use for the events above.
    @JvmStatic
    fun trackClicked(adPos: String?, extra: Map<String, Any?>, block: ((ReportProperties) -> Unit)? = null) =
        trackClick(adPos, extra, block)

    @JvmStatic
    fun trackClosed(adPos: String?, extra: Map<String, Any?>, block: ((ReportProperties) -> Unit)? = null) =
        trackClose(adPos, extra, block)

    /**
     * This alias and every one below it take no block, so their callers cannot add properties.
     */
    @JvmStatic
    fun trackShown(adPos: String?, extra: Map<String, Any?>) = trackImpression(adPos, extra)

    @JvmStatic
    fun trackOpen(adPos: String?, extra: Map<String, Any?>) = trackOpened(adPos, extra)

    @JvmStatic
    fun trackLoadStart(adPos: String?, extra: Map<String, Any?>) = trackRequest(adPos, extra)

    @JvmStatic
    fun trackFailedToShow(adPos: String?, extra: Map<String, Any?>, code: Int, e: Throwable?) =
        trackShowFailed(adPos, extra, code, e)

    /**
     * extra falls back to the default empty LinkedHashMap.
     */
    @JvmStatic
    fun trackCaptureShowFailed(adPos: String?, errorCode: Int, msg: String?) =
        trackCaptureAdShowFailed(adPos, errorCode, msg)

    /**
     * Sends the same show_failed event as trackCaptureShowFailed.
     */
    @JvmStatic
    fun trackAdEvent(adPos: String?, errorCode: Int, msg: String?) = trackCaptureAdShowFailed(adPos, errorCode, msg)

    /**
     * TechStatistics 埋点
     */
    object TechStatReporter {

        // Returns an unsent event; callers add properties and must call send themselves.
        fun buildEvent(action: String, feature: String, desc: String?): ReportProperties {
            return AnalyticsEvent()
                .setEventName("TechStatistics")
                .setAction(action)
                .addProperty("feature", feature)
                .addProperty("desc", desc)
        }

        fun getScene(fromCreate: Boolean): String {
            val lastActivityName = ActivityTracker2.getLastActivityName()
            // fromCreate is checked first, so a create gives cold_start even when a last activity
            // name exists; otherwise no name means hot_start and any name means home_back.
            val isValidHotStart = lastActivityName == null
            return when {
                fromCreate -> "cold_start"
                isValidHotStart -> "hot_start"
                else -> "home_back"
            }
        }

        /**
         * ## **上报 app_open 触发条件**
         *
         * @param isCreate        是否是冷启动
         * @param intent          意图
         */
        fun reportHotStartTrigger(isCreate: Boolean, intent: Intent) {
            val scene = getScene(isCreate)
            // Nothing is reported unless the scene is hot_start.
            if (scene == "hot_start") {
                val message =
                    "startPos:" + intent.getStringExtra("app_start_pos")
                val last_foreground_duration: Long = ActivityTracker2.getLastForegroundDuration()
                val last_background_duration: Long = ActivityTracker2.getLastBackgroundDuration()
                // 配置时间
                val cfg_time: Long = AdConfigManager.getInstance()
                    .getCachedShowTime("new_splash", scene)?.toLong() ?: 0L
                val currentTime: Long = System.currentTimeMillis()
                // cfg_time falls back to 0 when no show time is cached, so cache_time then equals
                // the current epoch milliseconds.
                val cache_time = currentTime - cfg_time
                val info =
                    "[$last_foreground_duration, $last_background_duration], [$cfg_time, $currentTime, $cache_time]"

                AnalyticsEvent()
                    .setEventName("TechStatistics")
                    .setAction("ad_scene_trigger")
                    .addProperty("feature", "ad_splash")
                    .addProperty("scene", "hot_start")
                    .addProperty("desc", message) //启动跳转意图
                    .addProperty("error", info)
                    .send()
            }
        }

        /**
         * 上报 TechStatistics 事件
         * @param action 事件的 action 字段
         * @param triggerTag 触发标签
         */
        fun reportTrigger(action: String, triggerTag: String? = null) {
            // triggerTag may be null and is passed to addProperty as is.
            AnalyticsEvent()
                .setEventName("TechStatistics")
                .setAction(action) //具体事件名
                .addProperty("trigger_tag", triggerTag)
                .send()
        }

        /**
         * 上报开屏广告 ad_request_error
         * @param scene 场景
         * @param triggerTag 触发标签
         */
        fun reportRequestError(scene: String, triggerTag: String?) {
            // feature is fixed to ad_splash and triggerTag goes out as desc.
            buildEvent("ad_request_error", "ad_splash", triggerTag)
                .addProperty("scene", scene)
                .send()
        }

        /**
         * 上报 ad_request_error
         * @param isCreate 是否是冷启动
         * @param triggerTag 触发标签
         */
        fun reportStartError(isCreate: Boolean, triggerTag: String?) {
            // The scene comes from isCreate, so the event carries cold_start, hot_start or
            // home_back.
            reportRequestError(getScene(isCreate), triggerTag)
        }

        /**
         * 上报 shouldEscapeAds 相关信息
         * @param isCreate 是否是冷启动
         * @param intent 意图
         */
        fun reportEscapeAds(isCreate: Boolean, intent: Intent) {
            // diff is whole seconds since first launch and 86400 seconds is 24 hours, so 90000
            // seconds gives isLessThan1Day false.
            val diff: Long = (System.currentTimeMillis() - FeatureFlags3.getFirstLaunchTime()) / 1000
            // 24h
            val isLessThan1Day = diff < 86400L
            // This tag becomes desc of the ad_request_error event sent by reportRequestError.
            val triggerTag: String = ("shouldEscapeAds, isFirstLaunch: " + FeatureFlags3.isFirstLaunch()
                    + ", startPos:"
                    + intent.getStringExtra("app_start_pos")
                    + " ,  isLess 1Day: "
                    + isLessThan1Day + " ")
            reportRequestError(getScene(isCreate), triggerTag)
        }

        /**
         * 自适应 banner 上报打点
         * @param desc 展示的场景及原因
         */
        fun reportAdaptiveBanner(adPos: String, placementId: String, desc: String) {
            // Same action as reportHotStartTrigger, but with feature adaptive_banner and the
            // placement id.
            AnalyticsEvent()
                .setEventName("TechStatistics")
                .setAction("ad_scene_trigger")
                .addProperty("ad_pos", adPos)
                .addProperty("placement_id", placementId) //节点id
                .addProperty("feature", "adaptive_banner")
                .addProperty("desc", desc)
                .send()
        }

        /**
         * 上报启动耗时
         * @param launchDuration 启动耗时
         */
        fun reportLaunchDuration(launchDuration: Long) {
            // arg3 carries the duration and arg4 is 1 when the app-open ad is ready, else 0.
            buildEvent("launch_duration", "launch_duration", "launch_duration")
                .addProperty("arg3", launchDuration)
                .addProperty("arg4", if (AppOpenAdHelper.isAdReady) 1 else 0) //app open ad 是否准备好
                .send()
        }

        fun reportColdStartMainShow(showStatus: Boolean, errorInfo: String?, adScene: String) {
            val event = buildEvent(
                "cold_start_main_show",
                "cold_start_main_show",
                "main show"
            )
                .addProperty("arg5", if (showStatus) "1" else "0")
            // arg6 is added only for a non-null errorInfo, while scene is always added before
            // sending.
            if (errorInfo != null) {
                event.addProperty("arg6", errorInfo)
            }
            event.addProperty("scene", adScene)
            event.send()
        }
    }
}
