/*
 * Plays a looping background video behind the player content fragment and shows or hides its view.
 * updateBackground checks a PlayerBgDataWrap for a usable local or asset video path. It restarts
 * playback when the media or the path changed, then toggles the player view and publishes the
 * play-operation state. One ExoMaterialPlayer is built on the first startPlayback and reused. Its
 * listener passes errors to the view model and arms a one-second buffering check on the
 * main-thread handler. A lifecycle observer pauses on pause, resumes only when the pager shows its
 * first page, and on destroy drops pending messages and releases the player.
 */
package com.music.player.module.playpage.material

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import app.core.AppLog
import app.core.ConfigManager
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import app.core.ExoMaterialPlayer
import app.core.MaterialGlShader
import app.core.PlayerEventListener2
import app.core.ViewAnimations
import app.core.WatchDogReporter
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.music.player.app.MusicPlayerApplication
import com.music.v4.gui.fragment.player.PlayerContentFragment
import com.alvatix.exoplayer.impl.AspectRatio
import com.alvatix.exoplayer.impl.BasePlayerView
import com.alvatix.exoplayer.impl.VideoPlayInfo
import java.io.File
import music.download.free.muiscplayer.offline.mp3player.R

class PlayerMaterialHelper(
    private val fragment: PlayerContentFragment, val viewMode: PlayerMaterialViewModel
) {

    companion object

    /**
     * Read from config once, on first use, then multiplied by 1000 to get milliseconds; a stored 5
     * becomes a 5000 ms delay before the play operation is hidden.
     */
    private val maxLengthLazy = lazy {
        ConfigManager.getInstance()
            .getLong("player_operation_show_max_length") * 1000
    }
    /**
     * Read once; it only decides whether a newly built player starts with a shader, while
     * setShaderEffect can change that later.
     */
    private val enableShaderEffectLazy = lazy {
        ConfigManager.getInstance()
            .getBoolean("player_background_video_shader_effect")
    }
    /**
     * Built in startPlayback only while null, then reused for every later clip until onDestroy
     * releases it.
     */
    private var player: ExoMaterialPlayer? = null
    private var playerView: BasePlayerView? = null
    private var sheetView: View? = null

    // what 1: hide the play operation, what 2: check for a stuck buffering state
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (1 == it.what) {
            viewMode.postPlayState(false)
        } else if (2 == it.what) {
            // Message 2 arrives one second after the player entered buffering; if it is still
            // buffering, the stall is reported and the clip is sought back to 0 to restart it.
            if (player?.playbackState == Player.STATE_BUFFERING) {
                AppLog.logDebug("PlayerMaterialHelper", "playbackState is buffering")
                WatchDogReporter.reportEvent(
                    WatchDogReporter.CATEGORY,
                    "play_fail",
                    "playback_state_buffering",
                    0,
                    "material"
                )
                player?.seekTo(0)
            }
        }
        // Returning true marks both message kinds as handled, so the handler's own handleMessage
        // is not called.
        return@Callback true
    })
    /**
     * Path of the clip now loaded; updateBackground compares against it so an unchanged path does
     * not restart playback.
     */
    private var currentLocalPath: String? = null
    var uri: Uri? = null
        private set

    init {
        // Views are looked up once here, so fragment.view must already exist; if it is null both
        // stay null and startPlayback returns at once.
        val view = fragment.view
        playerView = view?.findViewById(R.id.afw)
        sheetView = view?.findViewById(R.id.q9)
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                if (player?.isPlaying() == true) {
                    player?.setPlayWhenReady(false)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // The pager is looked up on each resume, and playback resumes only when it shows
                // item 0.
                val viewPager = view?.findViewById<ViewPager2>(R.id.agj)
                if (viewPager?.currentItem == 0) {
                    if (player?.isPlaying() != true) {
                        player?.setPlayWhenReady(true)
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Drops pending hide and buffering-check messages before release, so neither
                // touches the released player.
                handler.removeCallbacksAndMessages(null)
                releasePlayer()
            }

        })
    }

    /**
     * Returns true only on the detail page with a video background whose path is usable; in every
     * other case the view is hidden and the player paused.
     */
    fun updateBackground(
        playerBgDataWrap: PlayerMaterialViewModel.PlayerBgDataWrap,
        isPlayerDetailPage: Boolean
    ): Boolean {
        var hasValid = false
        if (isPlayerDetailPage && playerBgDataWrap.isVideo()) {
            val data = playerBgDataWrap.playerBgData
            val localPath = data.localPath
            val file = File(localPath ?: "")
            // A non-blank path is accepted when the type is "ASSERT_MP4", which need not exist on
            // disk, or when the file exists.
            if (localPath?.isNotBlank() == true && (data.backgroundType == "ASSERT_MP4" || file.exists())) {
                hasValid = true
                // An existing file becomes a file URI; any other accepted path is parsed as a URI
                // string as it stands.
                uri = if (file.exists()) {
                    Uri.fromFile(File(localPath))
                } else {
                    Uri.parse(localPath)
                }
                // A changed media restarts the clip even if the path is the same; otherwise it
                // restarts only when the path differs from currentLocalPath.
                if (playerBgDataWrap.mediaWrapperChanged) {
                    startPlayback(localPath)
                } else {
                    if (data.localPath != currentLocalPath) {
                        startPlayback(localPath)
                    }
                }
            }
            // Clearing the tracked path means the next non-blank path always starts playback.
            if (localPath.isNullOrBlank()) {
                currentLocalPath = null
                uri = null
            }
        }
        applyVisilibty(hasValid)
        // Passes the page flag as allowPlayOperation, so the play operation is only allowed on the
        // detail page.
        viewMode.postPlayState(true, isPlayerDetailPage)
        return hasValid
    }

    /**
     * Every call cancels the pending hide message and, when visible and allowed, schedules a new
     * one after maxLength; then the sheet animates only if its visibility actually changes.
     */
    fun onVisibilityChanged(visible: Boolean, allowPlayOperation: Boolean) {
        handler.removeMessages(1)
        if (visible && allowPlayOperation) {
            handler.sendMessageDelayed(handler.obtainMessage(1), maxLength)
        }
        sheetView?.let {
            if (visible == (View.VISIBLE == it.visibility)) return
        }
        sheetView?.let { ViewAnimations.animateVisibility(it, visible) }
    }

    private fun applyVisilibty(show: Boolean) {
        // The player's play-when-ready follows the view's visibility, so a hidden background never
        // keeps playing.
        player?.setPlayWhenReady(show)
        playerView?.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun startPlayback(localPath: String) {
        // Without a player view nothing is set up, and currentLocalPath is left unchanged.
        if (playerView == null) return
        currentLocalPath = localPath
        val trackSelector = DefaultTrackSelector(MusicPlayerApplication.getAppContext())
        // Turns off selecting tracks that exceed the renderer's capabilities when no track fits
        // them.
        val parameters = trackSelector.buildUponParameters().setExceedRendererCapabilitiesIfNecessary(false).build()
        trackSelector.setParameters(parameters)
        if (player == null) {
            player = ExoMaterialPlayer(
                MusicPlayerApplication.getAppContext(),
                trackSelector,
                DefaultBandwidthMeter.Builder(MusicPlayerApplication.getAppContext()).build(),
                isShaderEnabled()
            )
            playerView?.setAspectRatioMode(AspectRatio.AR_ASPECT_FILL_PARENT)
            player?.setAudioTrack(null)
            player?.addListener(object : PlayerEventListener2() {
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    AppLog.logDebug("PlayerMaterialHelper", "playerError:$error")
                    WatchDogReporter.reportEvent(
                        WatchDogReporter.CATEGORY,
                        "background_play_error",
                        error.message,
                        error.errorCode.toLong(),
                        currentLocalPath ?: localPath
                    )
                    // The view model swaps the video for a default image background.
                    viewMode.handlePlayerError()
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    AppLog.logDebug(
                        "PlayerMaterialHelper",
                        "playWhenReady:$playWhenReady --- playbackState:$playbackState"
                    )
                    //定时1秒检测应用状态
                    if (playbackState == Player.STATE_BUFFERING) {
                        val messageType = 2
                        // Removing before sending keeps at most one buffering check pending,
                        // re-armed on each entry into buffering.
                        handler.removeMessages(messageType)
                        handler.sendMessageDelayed(handler.obtainMessage(messageType), 1000)
                    }
                }
            })
        }
        playerView?.setPlayer(player)
        // REPEAT_MODE_ONE loops the single clip endlessly.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        // Drops a buffering check left from the previous clip before the new one starts.
        handler.removeMessages(2)
        player?.play(VideoPlayInfo().apply { fileUrl = localPath })
        player?.setAudioTrack(null)

    }

    private fun releasePlayer() {
        // The player reference is not cleared, so later calls on this helper still reach the
        // released instance.
        player?.setReleasing(true)
        playerView?.setPlayer(null)
        player?.release()
    }

    private val maxLength: Long by maxLengthLazy
    private fun isShaderEnabled() = enableShaderEffectLazy.value

    fun setShaderEffect(show: Boolean) {
        // Passing null removes the effect; before the first startPlayback there is no player and
        // nothing happens.
        player?.setGlShader(if (show) MaterialGlShader() else null)
    }
}
