/*
 * Decides when a paused audio player may show a native pause ad, places it into the scheduler's
 * container through MercNativeAdapter, and tears it down again. canShowAd gates each show: it
 * refuses while another player ad is up, when the scheduler's checkAdAllowed returns true, when
 * playback stopped too recently, or while music plays, and otherwise defers to the base
 * controller. adShow attaches a PauseAdCallback that re-runs the same gate when the ad renders,
 * and dismissPauseAd unlinks that callback so late events do nothing.
 */
package com.music.player.feature.ads.adview.helper.player

import android.content.Context
import android.view.View
import app.core.AdController
import app.core.AppContext
import app.core.AppLog
import app.core.MercNativeAdapter
import com.music.player.ads.config.UnionSongPlayingConfig
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.ads.adview.AdView
import com.music.player.feature.ads.track.AdTrackUtil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 类`AdViewPauseAdModel`继承自`AdController`，用于管理音频播放器中的暂停广告展示逻辑
 */
class AdViewPauseAdModel(private val basicConfig: UnionSongPlayingConfig, private val adDisPlayHelper: AudioPlayerAdController.AdScheduler) : AdController(basicConfig) {

    private var pauseCallback: PauseAdCallback? = null
    /**
     * Passed to onContainerState on each show; nothing in this class changes it.
     */
    private var hideBeforeUpdate = false

    /**
     * 检查广告是否可以显示
     */
    override fun canShowAd(): Boolean {

        if (AudioPlayerAdController.isAdShowing()) {
            AppLog.logDebug("MRECAdWrapper", "showAd failed, adPos: audio_player_pause, result: audio_player ad is showing");
            return false
        }

        if (adDisPlayHelper.checkAdAllowed()) {
            AppLog.logDebug("MRECAdWrapper", "showAd failed, adPos: audio_player_pause, result: isPlayingByOnline");
            return false
        }

        // Example: with intervalToSongPlayingSeconds of 5 the threshold is 5000 ms, so a last play
        // 3000 ms ago gives null and a tracked refusal, while 8000 ms ago passes on.
        val durationToLastPlay = System.currentTimeMillis() - AudioPlayerAdController.getLastPlayingTime()
        val intervalToPlayingEnd = if (durationToLastPlay > basicConfig.intervalToSongPlayingSeconds * TimeUnit.SECONDS.toMillis(1)) {
            durationToLastPlay
        } else {
            null
        }

        if (intervalToPlayingEnd == null) {
            AppLog.logDebug("MRECAdWrapper", "showAd failed, adPos: audio_player_pause, result: interval to audio playing is shorter than config, interval: $durationToLastPlay");
            AdTrackUtil.trackAdEvent(
                "union_song_playing",
                100011,
                String.format("adPos: audio_player_pause, result: interval to audio playing is shorter than config, interval: %d", durationToLastPlay)
            )
            return false
        }

        val isPlayerPlaying = PlaybackProvider.isPlaying()

        if (isPlayerPlaying) {
            return false
        }

        return super.canShowAd()
    }

    override fun dismissPauseAd() {
        MercNativeAdapter.destroyAd(adDisPlayHelper.adContainer.context, adDisPlayHelper.adContainer, "union_song_playing")
        pauseCallback?.setPauseModel(null)
    }

    override fun adShow() {
        if (canShowAd()) {
            // Cancels pending scheduled work before the pause ad takes the container.
            adDisPlayHelper.cancelScheduled()
            val context: Context = adDisPlayHelper.adContainer.context
            // With no cached ad the container stays invisible while the ad is fetched, so an empty
            // slot is not shown.
            if (!MercNativeAdapter.hasCachedAd(context, "union_song_playing")) {   //拉取中
                adDisPlayHelper.adContainer.visibility = View.INVISIBLE
            }
            pauseCallback = PauseAdCallback(this)
            val adView: View? = MercNativeAdapter.showAdInto(
                adDisPlayHelper.adContainer, "union_song_playing", "pause", pauseCallback
            )
            if (adView != null) {
                adDisPlayHelper.onContainerState(adView, hideBeforeUpdate)
            }
        }
    }

    /**
     * PauseAdCallback类，监听广告事件并处理广告展示逻辑
     */
    private class PauseAdCallback(adPauseModel: AdViewPauseAdModel?) : AdView.AdViewListener {
        private var pauseModel: AdViewPauseAdModel? = adPauseModel


        override fun onAdLoaded() {}

        override fun onAdShown() {
            val adPauseModel = pauseModel
            if (adPauseModel != null) {
                val helper: AudioPlayerAdController.AdScheduler = adPauseModel.adDisPlayHelper
                // Re-checks the gate at render time, since playback may have resumed between the
                // request and the ad appearing.
                if (adPauseModel.canShowAd()) {
                    helper.onAdTypeChanged(AudioPlayerAdType.PAUSE)
                } else {
                    helper.hideAd()
                }
            }
        }


        fun setPauseModel(pauseModel: AdViewPauseAdModel?) {
            this.pauseModel = pauseModel
        }
    }

    /**
     * hide函数用于隐藏广告并处理广告状态更新
     */
    override fun hide() {
        // Runs on the main dispatcher so the view work happens on the UI thread; after dismissal,
        // an adView that still reports an ad showing triggers a preload for the next pause.
        MainScope().launch {
            dismissPauseAd()
            if (adView.isAdShowing) {
                loadPauseAd()
            }
        }
    }

    /**
     * loadPauseAd函数用于加载暂停广告
     */
    fun loadPauseAd() {
        val context = AppContext.getAppContext()
        // Uses the application context so the preload is not tied to the player container's
        // context.
        MercNativeAdapter.preloadAd(context, "union_song_playing", "pause", 0)
    }
}
