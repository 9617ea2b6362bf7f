/*
 * An abstract full-screen video screen that drives the shared PlaybackProvider instead of holding
 * a player of its own. handleIntent resolves the intent into a MediaWrapper. openMedia waits for
 * the playback connection, then setPlayList either loads that item or plays the provider's current
 * index, binds the control view and offers the last-played bar. A PlaybackListener5 keeps progress
 * and the bound media in step while the screen is open. Back, sleep, play-as-audio and stop events
 * mostly leave through showAdThenFinish, and the flags exitRequested, finishing, stopRequested and
 * stopReason decide what releasePlayback does in onDestroy.
 */
package com.music.player.module.video.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.eventbus.ShowGuideEvent
import com.music.player.eventbus.VideoStopEvent
import com.music.player.log.CustomLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.DrawOverPermissionUtil
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.video.LastPlayedBar
import com.music.player.module.video.VideoOpePanelManager
import com.music.player.module.video.VideoPlayListHelper
import com.music.v4.gui.base.BaseMusicActivity
import com.alvatix.exoplayer.impl.VideoSizeEvent
import com.alvatix.util.notch.CutoutCompat
import app.core.ActionConstants
import app.core.AppLog
import app.core.EventBus
import app.core.FileDeleter
import app.core.IntentNavigator
import app.core.LegacyMediaStore
import app.core.MediaFileMetadata
import app.core.PermissionHelper
import app.core.PictureInPictureHost
import app.core.PlayStateEvent
import app.core.PlaybackEventTracker
import app.core.PlaybackListener5
import app.core.PlayerControls2
import app.core.PrefsHelper
import app.core.SensorAnalyticsTracker
import app.core.SessionTracker
import app.core.SimpleAdLoadListener
import app.core.applyActivityThemeRes
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.music.player.app.MusicPlayerApplication
import music.download.free.muiscplayer.offline.mp3player.R

abstract class VideoPlayerActivity : BaseMusicActivity(), PlayerControls2, PictureInPictureHost {

    companion object {
        /**
         * Local broadcast action matched by exitReceiver, which is registered only between onStart
         * and onStop.
         */
        val EXIT_ACTION: String = app.core.FormatUtils.prefixWithPackage("gui.video.EXIT_PLAYER")
    }

    private var lastPlayedBar: LastPlayedBar? = null
    private var currentMedia: MediaWrapper? = null
    /**
     * Set only when onStop paused playback itself, so onResume restarts only a pause it caused and
     * never undoes the user's own pause.
     */
    private var pausedByStop = false
    /**
     * Passed to stopPlayVideo in releasePlayback; set by finish() and by a VideoStopEvent, and
     * cleared when the overlay-permission dialog callback runs.
     */
    private var finishing = false
    /**
     * Copied from a VideoStopEvent and handed to stopPlayVideo; stopReason is read afterwards by
     * handleWidgetAction.
     */
    private var stopRequested = false
    private var stopReason: String? = null
    /**
     * True when leaving for the popup player: onStop then skips its pause, releasePlayback shows
     * the popup instead of stopping, and an ad result finishes at once.
     */
    private var exitRequested = false
    private lateinit var playerControl: VideoPlayerControl
    private var playListHelper: VideoPlayListHelper? = null
    private lateinit var opePanelManager: VideoOpePanelManager
    private lateinit var preferences: SharedPreferences
    /**
     * Set once an interstitial has started, so the next onResume closes the screen.
     */
    private var adReady = false
    private val viewModel: VideoPlayerViewModel by viewModels()
    private val frameHelper: VideoFrameHelper by lazy { VideoFrameHelper(this) }
    /**
     * -1 means no resume is being timed; onPause uses it to measure the visible session.
     */
    private var resumeTimeMillis = -1L
    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The sleep action is compared case-insensitively. The receiver is registered in
            // onCreate and unregistered in onDestroy.
            if (MusicPlayerApplication.sleepIntentAction.equals(intent.action, ignoreCase = true)) {
                showAdThenFinish()
            }
        }
    }

    private val playbackListener = object : PlaybackListener5() {
        override fun onPositionChanged(time: Long) {
            // The time argument is ignored: both time and length are read fresh from the provider.
            playerControl.updateProgress(PlaybackProvider.getTime(), PlaybackProvider.getLength())
        }

        // When the window moves to another item, the last-played bar is hidden, currentMedia and
        // its frame preload are refreshed, and the new item is bound.
        override fun onSlidingWindowDataUpdate(indices: IntArray?) {
            AppLog.logDebug("VideoPlayerActivity", "onSlidingWindowDataUpdate")
            lastPlayedBar?.hide()
            refreshCurrentMedia()
            PlaybackProvider.getCurrentMedia()?.let { playerControl.bindMedia(it) }
        }

        override fun onQueueChanged(list: List<MediaWrapper>?) {
            PlaybackProvider.getCurrentMedia()?.let { playerControl.bindMedia(it) }
        }
    }
    private val exitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (EXIT_ACTION == intent.action) {
                finish()
            }
        }
    }
    /**
     * finishing is set before super.finish() so that releasePlayback sees it when onDestroy runs
     * later. Every finish reports RESULT_OK.
     */
    override fun finish() {
        finishing = true
        setResult(RESULT_OK)
        super.finish()
    }

    override fun onBackPressed() {
        // Outside a redirect the interstitial flow starts. super.onBackPressed still runs in both
        // cases.
        if (!intent.getBooleanExtra("from_redirect", false)) {
            showAdThenFinish()
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The aspect ratio is recomputed from the current playback state because the screen
        // dimensions changed.
        viewModel.setAspectRatio(viewModel.playbackStateValue)
        playListHelper?.refresh()
        opePanelManager.onConfigChanged()
    }

    override fun onCreate(bundle: Bundle?) {
        // The theme and status bar are set before super.onCreate runs.
        applyActivityThemeRes(R.style.l, R.style.l, R.style.r)
        StatusBarUtil.setStatusBarVisible(this, false)
        super.onCreate(bundle)
        preferences = app.core.PrefsHelper.getPrefs(this)
        viewModel.triggerActivityTask(this)
        val filter = IntentFilter()
        filter.addAction(MusicPlayerApplication.sleepIntentAction)
        registerReceiver(playerReceiver, filter)
    }

    override fun onDestroy() {
        // Playback is released before super.onDestroy, and the sleep receiver and frame helper are
        // released after it.
        releasePlayback()
        super.onDestroy()
        unregisterReceiver(playerReceiver)
        frameHelper.release()
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Volume keys are consumed and sent to the player's volume helper: up raises, down lowers.
        // Every other key goes to super.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            playerControl.volumeHelper.adjustVolume(true)
            true
        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            super.onKeyDown(keyCode, keyEvent)
        } else {
            playerControl.volumeHelper.adjustVolume(false)
            true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(musicPlayEvent: MusicPlayEvent) {
        // Continue-play ends the screen only with overlay permission; exitRequested then makes
        // onDestroy show the popup.
        if (PermissionHelper.hasOverlayPermission(this) && musicPlayEvent.isContinuePlay) {
            exitRequested = true
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        LegacyMediaStore.flush()
        val currentTimeMillis = System.currentTimeMillis()
        val sessionMillis = currentTimeMillis - resumeTimeMillis
        // Only sessions that had a resume time and lasted between 1 s and 24 h (86400000 ms) are
        // reported. For example, 5000 ms is reported and 800 ms is not. The reset below stops a
        // second onPause from reporting again.
        if (resumeTimeMillis > 0 && sessionMillis > 1000 && sessionMillis < 86400000) {
            CustomLogger.reportUseDuration(sessionMillis)
        }
        resumeTimeMillis = -1L
    }

    override fun onResume() {
        super.onResume()
        // adReady is set once the interstitial has started. Coming back to the screen after
        // that closes it instead of resuming video.
        if (adReady) {
            finish()
            return
        }
        SessionTracker.getInstance().setCurrentPage("video_detail")
        // The block waits for the playback connection and resumes only a pause made by onStop.
        runWhenConnected {
            if (pausedByStop) {
                PlaybackProvider.play2()
                pausedByStop = false
            }
        }
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(EXIT_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, intentFilter)
        SensorAnalyticsTracker.getTracker().trackScreen("/video/video_player/", null)
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver)
        // Media carrying flag 4, which onPlayAsAudio adds, keeps playing when the screen stops.
        val isPrivate =
            PlaybackProvider.getCurrentMedia()?.hasFlag(4) == true
        if (PlaybackProvider.isPlaying() && !exitRequested && !isPrivate) {
            pausedByStop = true
            PlaybackEventTracker.trackPlayState(false, PlayStateEvent.STOP)
            PlaybackProvider.pause()
        }
    }

    override fun onPlayAsAudio() {
        logPlayAction("play_as_audio")
        // Forces audio output and tags the media with flag 4, so onStop and releasePlayback leave
        // its playback running.
        PlaybackProvider.setForcePlayAsAudio(true)
        PlaybackProvider.getCurrentMedia()?.addFlags(4)
        IntentNavigator.startAudioPlayerDefault(this)
        showAdThenFinish()
    }

    override fun onSeekProgress(onStartTracking: Boolean?, currentProgress: Long, totalProgress: Long) {
        // Hands drag state and positions to the frame helper, which previews frames of the current
        // media.
        frameHelper.onDragProgress(onStartTracking, currentProgress, totalProgress, PlaybackProvider.getCurrentMedia())
    }

    override fun onPlaylistShow() {
        // The helper is created on first use and reused; onConfigurationChanged refreshes it only
        // once it exists.
        if (playListHelper == null) {
            playListHelper = VideoPlayListHelper(this)
        }
        playListHelper?.show()
        viewModel.setControlsVisible(false)
    }

    override fun onPlayToggle(): Boolean {
        if (!PlaybackProvider.isPlaying()) {
            PlaybackProvider.play2()
        } else {
            PlaybackEventTracker.trackPlayState(true, PlayStateEvent.STOP)
            PlaybackProvider.setPaused(true)
        }
        // Returns the provider's state after the toggle, not the state the toggle asked for.
        return PlaybackProvider.isPlaying()
    }

    override fun onOpePanelShow() {
        opePanelManager.show(this)
        viewModel.setControlsVisible(false)
    }

    override fun handleIntent(intent: Intent): Boolean {
        var uri: Uri? = intent.data
        // A "URI" extra overrides the intent's data.
        if (intent.hasExtra("URI")) {
            uri = intent.getParcelableExtra("URI")
        }
        doStorageAction {
            var mediaWrapper: MediaWrapper? = null
            val element = uri
            // Lookup order: the repository by URI; then, for a file URI under /sdcard, one retry
            // with the normalized URI, which may still give null; otherwise a wrapper built from
            // the URI's metadata. With no URI the wrapper stays null and openMedia falls back to
            // the provider's list.
            if (element != null) {
                mediaWrapper = MediaRepository.getInstance().findMediaByUri(element)
                if (mediaWrapper == null) {
                    var isShowTag = false
                    if ("file" == element.scheme) {
                        val path = element.path
                        // Retry the lookup with a normalized /sdcard file URI
                        if (path?.startsWith("/sdcard") == true) {
                            uri = FileDeleter.normalizeUri(element)
                            mediaWrapper = MediaRepository.getInstance().findMediaByUri(uri)
                            isShowTag = true
                        }
                    }
                    if (!isShowTag) {
                        mediaWrapper = MediaWrapper(
                            MediaFileMetadata(
                                element
                            )
                        )
                    }
                }
            }
            val stringExtra = intent.getStringExtra("key_source")
            // A key_source extra becomes the media's category, but only when media was resolved.
            if (stringExtra != null && mediaWrapper != null) {
                mediaWrapper.setCategory(stringExtra)
            }
            openMedia(mediaWrapper)
        }
        return super.handleIntent(intent)
    }

    override fun setupContentLayout() {
        setContentView(R.layout.ai)
        StatusBarUtil.applyStatusBarTranslucent(this)
        StatusBarUtil.applyStatusBarPadding(this)
        CutoutCompat.setupCutout(this)
        viewModel.updateSystemUi(this, false)
        lastPlayedBar = findViewById(R.id.a1o)
        playerControl = VideoPlayerControl(this)
        opePanelManager = VideoOpePanelManager(this)
        // The view model drives orientation, fullscreen and aspect ratio; these observers apply
        // its values to the activity.
        viewModel.orientationState.observe(this) {
            requestedOrientation = it
        }
        viewModel.controlsVisible.observe(this) { applyFullscreen(it) }
        viewModel.playbackStateLiveData.observe(this) {
            viewModel.setAspectRatio(it)
        }
    }

    override fun onStoragePermissionResult(isGranted: Boolean) {
        super.onStoragePermissionResult(isGranted)
        // A denied permission finishes the screen, but the guide event is posted in either case.
        if (!isGranted) {
            finish()
        }
        EventBus.post(ShowGuideEvent(1))
    }

    override fun enterPictureInPicture() = showVideoPlayPopup()

    override fun showVideoPlayPopup() {
        if (PermissionHelper.hasOverlayPermission(this)) {
            exitRequested = true
            finish()
        } else {
            // Staying on the screen clears finishing, so a later destroy is not treated as a user
            // exit.
            DrawOverPermissionUtil.createPermissionDialog(this) {
                finishing = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(videoStopEvent: VideoStopEvent) {
        finishing = true
        stopRequested = videoStopEvent.autoPlayLastAudio
        stopReason = videoStopEvent.videoStopAfterAction
        // A redirected stop finishes without the interstitial.
        if (!videoStopEvent.isFromRedirect) {
            showAdThenFinish()
        } else {
            finish()
        }
    }

    private fun setPlayList(list: List<MediaWrapper>) {
        // Marks video playback as active; releasePlayback undoes both settings.
        PlaybackProvider.setIsVideoPlaying(true)
        PlaybackProvider.setVideoTrackEnabled(true)
        // The float window's expand (VideoPlayHandler.switchMode(2)) shows the item the player holds,
        // at its place, playing or paused as it was: nothing is loaded.
        if (intent.getBooleanExtra("from_popup", false)) {
            playbackListener.onSlidingWindowDataUpdate(null)
            playbackListener.onPositionChanged(PlaybackProvider.getTime())
            return
        }
        // A single item is bound and loaded directly. With a longer list the provider's current
        // index picks the item, and an out-of-range index returns before anything plays.
        if (list.size == 1) {
            val mediaWrapper = list.firstOrNull() ?: return
            playerControl.bindMedia(mediaWrapper)
            PlaybackProvider.load(mediaWrapper, false)
        } else {
            val currentMediaIndex = PlaybackProvider.getCurrentMediaIndex()
            val media = list.getOrNull(currentMediaIndex) ?: return
            playerControl.bindMedia(media)
            PlaybackProvider.playIndex(currentMediaIndex)
        }
        // Playback always starts at normal speed on this screen.
        if (PlaybackProvider.getRate() != 1.0f) {
            PlaybackProvider.setRate(1.0f)
        }
        val media = PlaybackProvider.getCurrentMedia() ?: return
        // The last-played bar seeks the provider to the position the user picks.
        lastPlayedBar?.show(media) { position ->
            PlaybackProvider.setTime(position)
        }
        refreshCurrentMedia()
    }

    private fun applyFullscreen(isFullscreen: Boolean) {
        playerControl.setFullscreen(isFullscreen)
        viewModel.updateSystemUi(this, isFullscreen)
    }

    private fun applySeekPosition() {
        opePanelManager.attach(this)
        // Applied after setPlayList inside the same connection block, so the seek targets the
        // newly loaded item.
        if (intent.hasExtra("seek_position")) {
            PlaybackProvider.setTime(intent.getLongExtra("seek_position", 0))
        }
    }

    private fun refreshCurrentMedia() {
        currentMedia = PlaybackProvider.getCurrentMedia()
        frameHelper.preloadImage(currentMedia)
    }

    private fun logPlayAction(action: String) {
        PlaybackProvider.getCurrentMedia()?.let {
            MediaPlayLogger.reportSimple(action, "video_detail", it)
        }
    }

    private fun releasePlayback() {
        PlaybackProvider.setIsVideoPlaying(false)
        PlaybackProvider.setVideoTrackEnabled(false)
        PlaybackProvider.unregisterPlaybackUpdates(playbackListener)
        // A popup exit shows the popup and skips the stop, the loudness reset and any widget
        // action.
        if (exitRequested) {
            PlaybackProvider.showVideoPlayPopup()
            return
        }
        val mediaWrapper = PlaybackProvider.getCurrentMedia()
        // Only video media without flag 4 is stopped; audio and play-as-audio items keep going.
        if (mediaWrapper != null && !mediaWrapper.isAudioType() && !mediaWrapper.hasFlag(4)) {
            PlaybackProvider.stopPlayVideo(finishing, stopRequested)
        }
        PlaybackProvider.setEnhancerLoudness(0)
        handleWidgetAction()
    }

    private fun handleWidgetAction() {
        // A null stopReason matches no action, so nothing runs.
        if (stopReason.equals(ActionConstants.NEXT, ignoreCase = true)) {
            PlaybackProvider.next("app_widget_click", true)
        } else if (stopReason.equals(ActionConstants.PREVIOUS, ignoreCase = true)) {
            PlaybackProvider.previous("app_widget_click", true)
        } else if (stopReason.equals(ActionConstants.FAVORITE, ignoreCase = true)) {
            PlaybackProvider.updateFavorite()
        }
    }

    private fun openMedia(mediaWrapper: MediaWrapper?) {
        runWhenConnected {
            // The listener is registered only once connected and is unregistered in
            // releasePlayback.
            PlaybackProvider.registerPlaybackUpdates(playbackListener)
            viewModel.bindPlayerView(playerControl.binding.playerView)
            // An explicit media item wins; otherwise the provider's whole list is used. A null
            // list is reported and setPlayList is skipped, but applySeekPosition still runs.
            val list = (mediaWrapper?.let { listOf(it) } ?: PlaybackProvider.getMediaList())
            if (list != null) {
                setPlayList(list)
            } else {
                AppLog.reportCaught(Throwable("mediaList can't not be null when onCurrentChangeList"))
            }
            applySeekPosition()
        }
    }

    private fun showAdThenFinish() {
        LegacyMediaStore.showInterstitial(object : SimpleAdLoadListener.Stub() {
            override fun onAdLoad(success: Boolean) {
                AppLog.logDebug("MainProcessBinder", "onAdLoad")
                // Once an ad has started, finishing is deferred to onResume. A popup exit or a
                // failed start finishes right away.
                if (!exitRequested && success) {
                    adReady = true
                } else {
                    finish()
                }
            }

            override fun onAdFailedToLoad(code: Int, message: String?) {
                AppLog.logDebug("MainProcessBinder", "onAdFailedToLoad")
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoSizeEvent: VideoSizeEvent) {
        // Any video size change recomputes the aspect ratio from the current playback state.
        viewModel.setAspectRatio(viewModel.playbackStateValue)
    }

    override fun onApplyInsets(insets: Insets) {
        // Insets go to the frame helper, which positions the frame preview.
        frameHelper.applyInsets(insets)
    }

}
