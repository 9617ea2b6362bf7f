/*
 * Decides when the song-playing ad appears in the player's ad container, using the union song
 * config read once at construction. Each call to onTrigger counts a trigger event, may preload an
 * ad, and can schedule showAdTask on the AdScheduler after delayMillis. showAd then shows a native
 * ad view from MercNativeAdapter, or falls back to a PlayerGuideAds view when canShowAd refuses.
 * AdViewCallback reacts to pause, resume, dismiss and close by updating isScheduled and
 * showPending, and the next onTrigger reads both. onStop reports a failure when a scheduled show
 * never ran, and release clears the cache and detaches the callback.
 */
package com.music.player.feature.ads.adview.helper.player

import android.view.View
import android.view.ViewGroup
import app.core.AppLog
import com.music.player.caller.playback.PlaybackProvider
import app.core.MediaContentAdController
import app.core.MercNativeAdapter
import app.core.PlayerGuideAds
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.AdTrigger
import com.music.player.feature.ads.adview.AdView
import com.music.player.feature.ads.newly.AdSizeType
import com.music.player.feature.ads.track.AdTrackUtil
import java.util.concurrent.TimeUnit

/**
 * 用于管理从播放条件达成开始到广告展示再到继续播放的业务逻辑
 */
class AudioPlayerTriggerAdHelper(private val adDisPlayHelper: AudioPlayerAdController.AdScheduler) {

    /**
     * 达到展示广告的时间
     */
    private var delayMillis: Long = 0

    /**
     * 当前已经展示的广告的剩余显示的时间
     */
    var intervalMillis: Long = 0

    /**
     * 播放页面上是否开启广告预加载
     */
    private var enablePreloadSongPlayVisible: Boolean = false

    /**
     * song_playing 场景的触发器配置
     */
    private var triggerConfig: AdTrigger? = null

    /**
     * 当前是否有广告在链接中，或准备链接，或展示中
     */
    var showPending: Boolean = false

    /**
     * 播放内容页中的广告控制器
     */
    private var mediaContentAdController: MediaContentAdController? = null

    /**
     * True only when the config's adType equals SOURCE_LEVEL_AB and its adSize is not the adaptive
     * banner type; showAd passes it to onContainerState.
     */
    private var adaptiveBanner: Boolean = false

    /**
     * 广告触发计数器，用于按场景统计广告触发次数
     * 对应 union song playing 场景，用于广告展示策略判断和预加载时机控制
     */
    private var triggerCount: Int = 0

    /**
     * 标记 scheduledShowAd 是否执行过
     */
    private var scheduleShowAdExecuted: Boolean? = null

    /**
     * 标记当前广告是否已被调度，未展示
     */
    var isScheduled: Boolean = false

    /**
     * If unionSongConfig is null every field keeps its default (delay 0, no preload, null
     * triggerConfig and controller), so onTrigger returns at its first line.
     */
    init {
        val config = AdConfigManager.getInstance().unionSongConfig
        if (config != null) {
            // Seconds become milliseconds, for example 5 becomes 5000; a missing value falls back
            // to SHOW_DELAY_MILLIS, 1000 ms.
            delayMillis = config.getSceneShowDelaySeconds(SCENE_SONG_PLAYING)?.let {
                TimeUnit.SECONDS.toMillis(it.toLong())
            } ?: SHOW_DELAY_MILLIS
            // intervalMillis also falls back to 1000 ms; onAdPaused hands it to the scheduler's
            // pause.
            intervalMillis =
                config.getSceneShowDurationSeconds(SCENE_SONG_PLAYING)?.let {
                    TimeUnit.SECONDS.toMillis(it.toLong())
                } ?: SHOW_DELAY_MILLIS
            enablePreloadSongPlayVisible = config.enablePreloadSongPlayPageVisible
            triggerConfig = config.getSceneTriggerConfig(SCENE_SONG_PLAYING)

            mediaContentAdController = config.mediaContentAdController
            adaptiveBanner = config.adType == SOURCE_LEVEL_AB &&
                config.adSize != AdSizeType.ADAPTIVE_BANNER.type
        }

    }

    /**
     * Clears the local count and, when the audio player ad config implements TriggerAware, the
     * count kept by its trigger.
     */
    private fun resetTrigger() {
        triggerCount = 0
        AdConfigManager.getInstance().getAdConfigByAdPos(AUDIO_PLAYER)?.let {
            if (it is AdConfigManager.TriggerAware) {
                it.trigger.resetCount()
            }
        }
    }

    /**
     * 调度广告展示任务
     */
    private fun scheduleShowAd() {
        // false means scheduled but not yet run; showAd sets it true and onStop reads it.
        scheduleShowAdExecuted = false
        adDisPlayHelper.schedule(showAdTask, delayMillis)
    }

    private val showAdTask: Runnable = Runnable {
        showAd()
    }

    /**
     * Built once around this helper; release nulls its audioPlayerModel, so callbacks after
     * release do nothing.
     */
    private val adViewCallback = AdViewCallback(this)

    /**
     * 判断当前广告是否能展示在播放给定的页面上
     */
    fun canShowAd(): Boolean {
        //距最近一次暂停的时间
        val stopTime = System.currentTimeMillis() - AudioPlayerAdController.getLastPauseTime()
        val config = AdConfigManager.getInstance().unionSongConfig
        //最近一次暂停的时间超过配置的时间才会去展示广告
        val unionSongIntervalMillis = TimeUnit.SECONDS.toMillis(
            config?.intervalToPauseAdInSeconds ?: 30L
        )
        // With the default of 30 s, a pause 20 s ago gives 20000 <= 30000, so no ad is shown.
        if (stopTime <= unionSongIntervalMillis) {
            return false
        }
        // With no controller the comparison with true yields false.
        return mediaContentAdController?.canShow(PlaybackProvider.isPlaying()) == true
    }

    fun release() {
        MercNativeAdapter.removeCache(AUDIO_PLAYER)
        adViewCallback.audioPlayerModel = null
    }

    fun onStop() {
        AppLog.logDebug(TAG, "onStop isScheduleShowAdExecuted = $scheduleShowAdExecuted")
        // null means nothing was scheduled since the last onStop, so nothing is tracked; false
        // means the page stopped before the delay ran out.
        scheduleShowAdExecuted?.let { isScheduleShowAdExecuted ->
            if (!isScheduleShowAdExecuted) {
                AdTrackUtil.trackCaptureShowFailed(
                    AUDIO_PLAYER,
                    100012,
                    "adPos: audio_player, result: less than delay time"
                )
            }
            //清空这个字段
            scheduleShowAdExecuted = null
        }
    }

    fun onTrigger(playing: Boolean) {
        val adController = mediaContentAdController ?: return
        // When the controller refuses, the scheduler is restored and the count is not advanced.
        if (!adController.canShow(playing)) {
            adDisPlayHelper.restore()
            AppLog.logDebug(AUDIO_PLAYER_AD_LOG, " onTrigger onAdClose")
            return
        }
        val trigger = triggerConfig ?: return
        // Preloading is checked against the count before this call increments it.
        if (enablePreloadSongPlayVisible && trigger.isPreloadAt(triggerCount)) { // 按触发次数预加载广告。
            MercNativeAdapter.preloadAd(
                adDisPlayHelper.adContainer.context,
                AUDIO_PLAYER,
                SCENE_SONG_PLAYING,
                triggerCount
            )
        }
        // The earlier showPending is captured so the count only advances when no ad was pending.
        // For example, count 0 and a trigger at 0 schedule the show and the count becomes 1; a
        // further trigger while pending leaves it at 1.
        val isPlaying = showPending
        // isScheduled is set by the callbacks when an ad could not be shown, and it forces a
        // reschedule whatever the count.
        if (isScheduled || trigger.isTriggerAt(triggerCount)) {
            scheduleShowAd()
            AppLog.logDebug(AUDIO_PLAYER_AD_LOG, " onTrigger scheduleShowAd")
            showPending = true
        }else {
            AppLog.logDebug(AUDIO_PLAYER_AD_LOG, " onTrigger not scheduleShowAd $triggerCount")
        }
        if (!isPlaying) {
            triggerCount++
        }
    }

    fun showAd() {
        AppLog.logDebug(TAG, "showAd isScheduleShowAdExecuted = $scheduleShowAdExecuted")
        // Set before the early returns, so onStop does not report a skipped show as a delay
        // failure.
        scheduleShowAdExecuted = true

        if (AudioPlayerAdController.isAdShowing()) {
            return
        }

        if (canShowAd()) {
            if (!MercNativeAdapter.hasCachedAd(
                    adDisPlayHelper.adContainer.context,
                    AUDIO_PLAYER
                )
            ) {
                // With no cached ad the container is hidden before the view is requested.
                adDisPlayHelper.adContainer.visibility = View.INVISIBLE
            }
            val adView = MercNativeAdapter.showAdView(
                adDisPlayHelper.adContainer,
                adPos = AUDIO_PLAYER,
                adScene = SCENE_SONG_PLAYING,
                listener = adViewCallback,
                playedCount = triggerCount
            )
            if (adView != null) {
                adDisPlayHelper.onContainerState(adView, adaptiveBanner)
                AppLog.logDebug(AUDIO_PLAYER_AD_LOG, " showAd adView onAdStartToShow ")
            } else {
                AppLog.logDebug(AUDIO_PLAYER_AD_LOG, " showAd adView is null ")
                // A null view clears showPending, so the next onTrigger counts again.
                showPending = false
            }
        } else {
            AppLog.logDebug(AUDIO_PLAYER_AD_LOG, " showAd can not show ")
            //如果播放页不能展示广告，则用 guide_ad 展示
            adDisPlayHelper.adContainer.visibility = View.INVISIBLE
            val view = PlayerGuideAds.createView(
                adDisPlayHelper.adContainer,
                AUDIO_PLAYER,
                adViewCallback
            )
            view?.let { guideAds ->
                adDisPlayHelper.adContainer.addView(
                    guideAds,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Runs the resume path directly; it checks canShowAd again and, if that is still
                // false, sets isScheduled and restores the scheduler.
                adViewCallback.onAdResumed()
            }
        }

    }

    fun reset() {
        resetTrigger()
    }

    inner class AdViewCallback(var audioPlayerModel: AudioPlayerTriggerAdHelper?) :
        AdView.AdViewListener {
        override fun onAdPaused() {
            audioPlayerModel?.apply {
                val displayHelper = adDisPlayHelper
                if (canShowAd()) {
                    // The ad stays shown for intervalMillis and the pending reschedule is cleared.
                    displayHelper.pause(intervalMillis)
                    isScheduled = false
                } else {
                    // Marks a reschedule for the next onTrigger and restores the scheduler.
                    isScheduled = true
                    displayHelper.restore()
                }
            }
        }

        override fun onAdResumed() {
            audioPlayerModel?.apply {
                val displayHelper = adDisPlayHelper
                if (canShowAd()) {
                    displayHelper.onAdTypeChanged(AudioPlayerAdType.AUDIO_PLAYING)
                    isScheduled = false
                } else {
                    isScheduled = true
                    displayHelper.restore()
                }
            }

        }

        /**
         * On dismissal a guide view replaces the ad at full height in a hidden container;
         * showPending stays set.
         */
        override fun onAdDismissed() {
            PlayerGuideAds.createView(
                adDisPlayHelper.adContainer,
                adPos = AUDIO_PLAYER,
                adViewCallback
            )?.let {
                adDisPlayHelper.adContainer.visibility = View.INVISIBLE
                adDisPlayHelper.adContainer.addView(
                    it,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

        }

        override fun onAdStarted() {
            super.onAdStarted()
        }

        override fun onAdCompleted() {
            super.onAdCompleted()
        }

        override fun onAdClosed() {
            // Only the close callback clears showPending.
            audioPlayerModel?.showPending = false
        }

    }

    companion object {
        private const val TAG = "AudioPlayerTriggerAdHelper"

        private const val AUDIO_PLAYER_AD_LOG = "AudioPlayerAdLog"

        /**
         * Used as both the ad position and the cache key for MercNativeAdapter.
         */
        private const val AUDIO_PLAYER = "union_song_playing"

        private const val SCENE_SONG_PLAYING = "song_playing"

        //展示广告的时间
        private const val SHOW_DELAY_MILLIS = 1000L

        private const val SOURCE_LEVEL_AB = 4
    }
}
