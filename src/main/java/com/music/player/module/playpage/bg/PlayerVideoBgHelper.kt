/*
 * Plays a looping background video for a fragment's play page on one ExoMaterialPlayer that the
 * helper owns for its whole life. The constructor builds the player and ties it to the fragment
 * lifecycle: pause and resume toggle play-when-ready, and destroy releases it. bindVideoBg points
 * the player at a view and starts the file at PlayerBgData.localPath. detach pauses and unhooks
 * the view but keeps the player for a later bind.
 */
package com.music.player.module.playpage.bg

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.AppLog
import app.core.ConfigManager
import app.core.ExoMaterialPlayer
import app.core.PlayerEventListener2
import app.core.PlayerOptions
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.music.player.app.MusicPlayerApplication
import com.alvatix.exoplayer.impl.AspectRatio
import com.alvatix.exoplayer.impl.BasePlayerView
import com.alvatix.exoplayer.impl.VideoPlayInfo

class PlayerVideoBgHelper(private val fragment: Fragment) {

    private var player: ExoMaterialPlayer? = null
    private var videoBgView: BasePlayerView? = null
    /**
     * Index passed to the most recent bindVideoBg; only this class can set it.
     */
    var position:Int = 0
        private set
    /**
     * The player outlives each binding, so this flag keeps the logging listener from being added
     * again on every bindVideoBg call.
     */
    private var listenerAdded = false


    init {
        val trackSelector: DefaultTrackSelector = DefaultTrackSelector(MusicPlayerApplication.getAppContext())
        // With this off, the selector will not fall back to tracks beyond what the device's
        // renderers report they can handle.
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setExceedRendererCapabilitiesIfNecessary(false).build()
        )
        player = ExoMaterialPlayer(
            MusicPlayerApplication.getAppContext(), trackSelector, PlayerOptions(),
            enableShaderEffect
        )

        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                // Pausing only when actually playing avoids redundant play-when-ready changes;
                // onResume mirrors this check.
                if (player != null && player!!.isPlaying()) {
                    player?.setPlayWhenReady(false)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                if (player != null && !player!!.isPlaying()) {
                    player?.setPlayWhenReady(true)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                releasePlayer()
            }
        })
    }



    private fun releasePlayer(){
        // The view is unhooked before release so it never holds a released player.
        player?.setReleasing(true)
        videoBgView?.setPlayer(null)
        player?.release()
    }

    /**
     * Unlike releasePlayer, this keeps the player alive so a later bindVideoBg can reuse it; only
     * ON_DESTROY releases it.
     */
    fun detach(){
        if (player != null && player!!.isPlaying()) {
            player?.setPlayWhenReady(false)
        }
        videoBgView?.setPlayer(null)
        videoBgView = null
    }


    fun bindVideoBg(videoBg: BasePlayerView,playerBgData: PlayerBgData,position:Int){
        this.position = position
        videoBgView = videoBg
        videoBg.setAspectRatioMode(AspectRatio.AR_ASPECT_FILL_PARENT)
        videoBg.setPlayer(player)
        player?.setPlayWhenReady(true)
        // REPEAT_MODE_ONE loops the single file endlessly as a background.
        player?.setRepeatMode(Player.REPEAT_MODE_ONE)
        if (!listenerAdded) {
            listenerAdded = true
            player?.addListener(object : PlayerEventListener2() {

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    AppLog.logDebug("PlayerVideoBgHelper","playWhenReady:$playWhenReady --- playbackState:$playbackState")
                }
            })
        }
        val videoPlayInfo = VideoPlayInfo()
        videoPlayInfo.fileUrl = playerBgData.localPath
        player?.play(videoPlayInfo)
        player?.setAudioTrack(null)
    }


    companion object {
        /**
         * Lazy, so the config flag is read once per process, on first construction, and shared by
         * every helper.
         */
        private val enableShaderEffect: Boolean by lazy { ConfigManager.getInstance().getBoolean("player_background_video_shader_effect") }
    }
}
