/*
 * Keeps the video player screen's UI state in LiveData (playback state, control visibility, lock
 * flag and chosen orientation) and owns one PlayerHelper bound to the player view. bindPlayerView
 * replaces that helper, and onCleared releases it. toggleLock and cycleOrientation share
 * orientationState, so unlocking restores the orientation last picked by cycling. The companion
 * object loads and shows interstitials for the "video_play_end_interstitial" position, trying
 * several sources in turn. The class also builds system UI visibility flags and forwards
 * next/previous requests to PlaybackProvider.
 */
package com.music.player.module.video.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ActivityAdListener
import app.core.NativeAdViewFactory as AdManager3
import app.core.ConfigManager
import app.core.DeviceCapability
import app.core.EmptyAdListener
import app.core.FileSystemPaths
import app.core.LegacyMediaStore
import app.core.LogUtil
import app.core.PlayerGuideAds
import app.core.PlayerHelper
import app.core.SimpleAdLoadListener
import app.core.SplashAdConfig
import app.core.UnlockState
import com.music.player.ads.InterstitialAdManager
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.AdxAdConfig
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.dradaza.hybrid.InitProvider
import com.alvatix.exoplayer.impl.AspectRatio
import com.alvatix.exoplayer.impl.BasePlayerView
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class VideoPlayerViewModel : ViewModel() {

    /**
     * Starts at 0, and playbackStateValue also reads 0 while the value is null.
     */
    val playbackStateLiveData = MutableLiveData(0)

    /**
     * Null until bindPlayerView runs, so setAspectRatio does nothing before then.
     */
    private var playerHelper: PlayerHelper? = null

    fun setControlsVisible(visible: Boolean) {
        controlsVisible.value = visible
    }

    /**
     * Starts hidden; toggleLock writes the inverse of the lock flag here, so locking always hides
     * the controls.
     */
    val controlsVisible = MutableLiveData(false)

    fun setPlaybackState(state: Int) {
        playbackStateLiveData.value = state
    }

    override fun onCleared() {
        super.onCleared()
        playerHelper?.release()
    }

    /**
     * Read once when the ViewModel is created; a later config change is not seen by this instance.
     */
    val showPlayNext =
        ConfigManager.instance.getBoolean("video_show_play_next")

    val playbackStateValue
        get() = playbackStateLiveData.value ?: 0

    val lockedState = MutableLiveData(false)
    /**
     * The orientation picked by cycleOrientation, starting at FULL_SENSOR; toggleLock reapplies it
     * on unlock.
     */
    val orientationState = MutableLiveData(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
    /**
     * The value orientationState held before the last cycle; cycleOrientation uses it to choose
     * between flipping and going back to FULL_SENSOR.
     */
    private var lastOrientation: Int? = orientationState.value

    val isLocked
        get() = lockedState.value ?: false

    fun toggleLock(context: Context, locked: Boolean, media: MediaWrapper) {
        if (locked) {
            MediaPlayLogger.reportSimple(
                "lock_screen",
                "video_detail",
                media
            )
        } else {
            MediaPlayLogger.reportSimple(
                "unlock_screen",
                "video_detail",
                media
            )
        }
        // State, controls and toast still update when the context is not an AppCompatActivity;
        // only the requestedOrientation write is skipped.
        lockedState.value = locked
        setControlsVisible(!locked)
        (context as? AppCompatActivity)?.requestedOrientation =
            if (locked) {
                // 锁定为当前方向
                ActivityInfo.SCREEN_ORIENTATION_LOCKED
            } else {
                // Unlocking restores the user's cycled choice, not a fixed orientation.
                orientationState.value ?: ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }
        ToastUtil.show(
            if (locked) {
                R.string.s5
            } else {
                R.string.a8l
            }
        )
    }

    /**
     * Ids 0 to 3 map to fit, fill, 16:9 and 4:3; any other id is ignored.
     */
    fun setAspectRatio(id: Int) {
        when (id) {
            0 -> {
                playerHelper?.setAspectRatio(AspectRatio.AR_ASPECT_FIT_PARENT)
            }
            1 -> {
                playerHelper?.setAspectRatio(AspectRatio.AR_ASPECT_FILL_PARENT)
            }
            2 -> {
                playerHelper?.setAspectRatio(AspectRatio.AR_16_9_FIT_PARENT)
            }
            3 -> {
                playerHelper?.setAspectRatio(AspectRatio.AR_4_3_FIT_PARENT)
            }
        }
    }

    fun bindPlayerView(playerView: BasePlayerView) {
        // Every call creates a new helper and releases the one it replaces. onCleared releases
        // the current one.
        playerHelper?.release()
        PlayerHelper(PlaybackProvider.getService()).also { playerHelper = it }.bind(playerView)
    }

    /**
     * Cycles through three states and returns the new value without applying it; the caller must
     * set requestedOrientation. Trace from FULL_SENSOR with the device in portrait:
     * SENSOR_LANDSCAPE (last FULL_SENSOR), then SENSOR_PORTRAIT because last is not portrait (last
     * LANDSCAPE), then FULL_SENSOR because last is landscape.
     */
    fun cycleOrientation(context: Context, playingMedia: MediaWrapper?): Int {
        val value = orientationState.value
        val change = if (value == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        } else if (value == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        } else {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
        // Must be captured before orientationState is overwritten, or the next call would compare
        // against the new value.
        lastOrientation = orientationState.value
        orientationState.value = change
        // FULL_SENSOR and any other value fall to the else branch and are logged as auto rotation.
        val (toastId, type) = when (change) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> {
                R.string.r3 to "screen_lock_horizontal"
            }
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> {
                R.string.a03 to "screen_lock_vertical"
            }
            else -> {
                R.string.bt to "auto_rotation"
            }
        }
        ToastUtil.show(toastId)
        playingMedia?.let {
            MediaPlayLogger.reportVideo(
                "screen_rotation",
                "video_detail",
                type,
                it
            )
        }
        return change
    }

    /**
     * The assignment replaces every flag on the decor view. With immersive=true and
     * isHideNavigation() true, the result is LAYOUT_STABLE | LAYOUT_FULLSCREEN |
     * LAYOUT_HIDE_NAVIGATION, which lays out behind the bars without hiding them.
     */
    fun updateSystemUi(activity: AppCompatActivity, immersive: Boolean) {
        var flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        var navigationFlag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        // Only this branch hides the status bar and adds HIDE_NAVIGATION; IMMERSIVE is added only
        // on notched devices.
        if (!immersive && !FileSystemPaths.isImmersive()) {
            navigationFlag = navigationFlag or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            if (DeviceCapability.hasNotch()) {
                flag = flag or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
            flag = flag or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        // 导航栏相关标记仅在支持时加入
        if (FileSystemPaths.isHideNavigation()) {
            flag = flag or navigationFlag
        }

        activity.window.decorView.systemUiVisibility = flag
    }

    /**
     * Moves to the next item through PlaybackProvider, tagged with the "video_player_click"
     * source.
     */
    fun enableVideoClick() {
        PlaybackProvider.next("video_player_click", true)
    }

    /**
     * Moves to the previous item through PlaybackProvider, tagged with the same source as
     * enableVideoClick.
     */
    fun disableVideoClick() {
        PlaybackProvider.previous("video_player_click", true)
    }

    fun triggerActivityTask(activity: Activity) {
        LegacyMediaStore.loadInterstitialAd(ActivityAdListener(activity))
    }

    companion object {
        // The names the main-process binder calls: load, show and the pause when an ad takes over.
        fun loadAd(activity: Activity) = preloadInterstitialAd(activity)
        fun showAd(activity: Activity, listener: SimpleAdLoadListener) = showInterstitialAd(activity, listener)
        fun pauseByAd() = unlockIfHomeBackEnabled()

        /**
         * Adapts EmptyAdListener callbacks to the caller's listener: a load reports true, and a
         * failure forwards the error code and message unchanged.
         */
        fun loadInterstitialAd(activity: Activity, listener: SimpleAdLoadListener) {
            LogUtil.d(
                "MainProcessBinder",
                "VideoPlayerViewModel loadInterstitialAdForVideoPlayerActivity topActivity:${InitProvider.topActivity}"
            )
            AdManager3.loadInterstitialAd2(activity, "video_play_end_interstitial", object : EmptyAdListener() {
                override fun onAdLoaded() {
                    listener.onAdLoad(true)
                }

                override fun onAdFailed(errorType: Int, errorMsg: String?) {
                    listener.onAdFailedToLoad(errorType, errorMsg)
                }
            }, null)
        }

        /**
         * Tries three sources in order and stops at the first that reports a shown ad. The second
         * source runs only when the ad config allows this position, and the guide ad runs only
         * after both fail. The listener receives the final result exactly once.
         */
        fun showInterstitialAd(activity: Activity, listener: SimpleAdLoadListener) {
            var isStartAd = AdManager3.showInterstitialAd2(activity, "video_play_end_interstitial", null)

            if (!isStartAd && AdConfigManager.getInstance().isAdShowableDefault(activity, "video_play_end_interstitial")) {
                isStartAd = InterstitialAdManager.showAd(activity, getPlayEndPlacementId(), null)
            }

            listener.onAdLoad(
                if (!isStartAd) PlayerGuideAds.showGuideAd(activity, "video_play_end_interstitial") else isStartAd
            )
        }

        /**
         * Preloads with the same placement id that the second step of showInterstitialAd uses.
         */
        fun preloadInterstitialAd(context: Context) {
            InterstitialAdManager.loadAd(context, getPlayEndPlacementId(), null)
        }

        /**
         * Unlocks only when the "new_splash" config exists, is a SplashAdConfig and has
         * homeBackEnabled set to true; otherwise it does nothing.
         */
        fun unlockIfHomeBackEnabled() {
            val config = AdConfigManager.getInstance().getAdConfigByAdPos("new_splash") as? SplashAdConfig
            if (config?.homeBackEnabled == true) {
                UnlockState.unlock()
            }
        }

        /**
         * Returns null when the position has no config or no placement id.
         */
        fun getPlayEndPlacementId(): String? {
            val config =
                AdConfigManager.getInstance().getAdConfigByAdPos("video_play_end_interstitial") as AdxAdConfig?
            return config?.adxPlacementId
        }
    }
}
