package com.music.player.feature.web.handler

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.core.IntentNavigator
import app.core.MediaPlayListener
import app.core.MediaPlayListenerBridge
import app.core.MediaSyncController
import app.core.PauseReason
import app.core.PauseTracker
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.checkLmfIntercept
import com.music.player.module.base.util.openSongPlayer
import com.music.player.module.base.util.playIfFromWidget
import com.music.player.module.base.util.playMediaAndCheckNavigate
import com.music.v4.gui.fragment.bottomsheet.SongBottomSheet
import com.dradaza.hybrid.bridge.HandlerMethod
import com.dradaza.hybrid.bridge.Parameter
import com.dradaza.hybrid.handler.base.BaseHandler
import org.json.JSONException

open class MediaHandler(
    webView: WebView,
    val activity: Activity
) : BaseHandler(), MediaPlayListener {
    /**
     * Registers this handler as a MediaPlayListener while the page is resumed, so updateStatus
     * runs only then.
     */
    private val lifecycleHelper: MediaPlayListenerBridge = MediaPlayListenerBridge(this)
    private val webBridge: MediaSyncController = MediaSyncController(webView)

    private fun internalPlayLMF(
        mediaWrapper: MediaWrapper, playlist: String,
        stayCurrentPage: Boolean, source: String,
    ): Boolean {
        if (mediaWrapper.checkLmfIntercept(activity, mediaWrapper == PlaybackProvider
                .getCurrentMedia()) { actualWrapper, shouldPlay ->
                if (shouldPlay) {
                    val mediaWrapperList = MediaWrapperUtils.parsePlaylist(playlist)
                    playMediaList(actualWrapper, mediaWrapperList, stayCurrentPage, source)
                }
            }
        ) {
            return false
        } else {
            // Not intercepted and already playing: playback is left alone and only the player
            // screen opens, unless stayCurrentPage is set.
            if (isCurrentMediaPlaying(mediaWrapper)) {
                if (!stayCurrentPage) {
                    IntentNavigator.startAudioPlayerDefault(activity)
                }
            } else {
                val mediaWrapperList: ArrayList<MediaWrapper> =
                    MediaLibraryManager.getInstance().getCopyRightDownloadItems(false)
                playMediaList(mediaWrapper, mediaWrapperList, stayCurrentPage, "free_download")
            }

            return true
        }
    }

    /**
     * Null is never playing. Otherwise the wrapper must equal the current media and the player
     * must be playing.
     */
    private fun isCurrentMediaPlaying(currentMediaWrapper: MediaWrapper?): Boolean {
        if (currentMediaWrapper == null) {
            return false
        } else {
            val mediaWrapper: MediaWrapper? = PlaybackProvider.getCurrentMedia()
            return PlaybackProvider.isPlaying() && currentMediaWrapper == mediaWrapper
        }
    }

    /**
     * Always returns true. The player screen opens only when playMediaAndCheckNavigate returns
     * true and stayCurrentPage is false.
     */
    internal fun playMediaList(
        currentMediaWrapper: MediaWrapper, mediaWrapperList: List<MediaWrapper>,
        stayCurrentPage: Boolean, source: String,
    ): Boolean {
        // The caller's source travels with the play-list update event.
        val playListUpdateEvent = CurrentPlayListUpdateEvent()
        playListUpdateEvent.source = source
        if (playMediaAndCheckNavigate(
            currentMediaWrapper,
            mediaWrapperList,
            playListUpdateEvent = playListUpdateEvent,
            navigateAction = "click_media_larkplayer_check_navigate_audio_player"
        ) && !stayCurrentPage
        ) {
            openSongPlayer(currentMediaWrapper.isLocalUri())
        }

        return true
    }

    @HandlerMethod
    open fun handleLocalPlay(
        @Parameter("playlist") playlist: String, @Parameter("song") songJson: String,
        @Parameter("stayCurrentPage") stayCurrentPage: Boolean,
        @Parameter("source") source: String
    ): Boolean {
        val mediaWrapper: MediaWrapper
        mediaWrapper = try {
            MediaWrapperUtils.fromSongJson(songJson)
        } catch (e: JSONException) {
            return false
        }
        val lmfWrapper = MediaWrapperUtils.findCopyrightDownload(mediaWrapper)
        return if (lmfWrapper == null) {
            false
        } else {
            internalPlayLMF(lmfWrapper, playlist, stayCurrentPage, source)
        }
    }

    @HandlerMethod
    open fun handlePlay (
        @Parameter("playlist") playlist: String, @Parameter("song") songJson: String,
        @Parameter("stayCurrentPage") stayCurrentPage: Boolean, @Parameter("source") source: String
    ): Boolean {
        return try {
            val mediaWrapper = MediaWrapperUtils.fromSongJson(songJson)
            // A song handled by the widget path returns false, and nothing further happens here.
            if (playIfFromWidget(activity, mediaWrapper)) {
                false
            } else if (isCurrentMediaPlaying(mediaWrapper)) {
                if (!stayCurrentPage) {
                    IntentNavigator.startAudioPlayerDefault(activity)
                }

                true
            } else {
                val mediaWrapperList = MediaWrapperUtils.parsePlaylist(playlist)
                val lmfWrapper = MediaWrapperUtils.findCopyrightDownload(mediaWrapper)
                if (lmfWrapper != null) {
                    internalPlayLMF(lmfWrapper, playlist, stayCurrentPage, source)
                } else {
                    playMediaList(mediaWrapper, mediaWrapperList, stayCurrentPage, source)
                }
            }
        } catch (e: JSONException) {
            false
        }
    }

    @HandlerMethod
    open fun handleSongOperation(
        @Parameter("song") songJson: String,
        @Parameter("source") source: String
    ): Boolean {
        return try {
            val mediaWrapper = MediaWrapperUtils.fromSongJson(songJson)
            // The bottom sheet needs an AppCompatActivity; any other Activity gives false.
            val activity = activity as? AppCompatActivity
            if (activity != null) {
                SongBottomSheet(activity, mediaWrapper, source).show()
                true
            } else {
                false
            }
        } catch (e: JSONException) {
            false
        }
    }

    @HandlerMethod
    open fun pause(): Boolean {
        // Only an active player is paused and reported; the method returns true either way.
        if (PlaybackProvider.isPlaying()) {
            PauseTracker.recordPause(true, PauseReason.DEFAULT)
            PlaybackProvider.setPaused(true)
            val wrapper = PlaybackProvider.getCurrentMedia()
            // With no current media, Kotlin's toString on null sends the string "null" as the id.
            this.webBridge.pause(wrapper?.getLocalUriString().toString())
        }
        return true
    }

    override fun updateProgress() {
        // no-op
    }

    /**
     * Sends the current media's id to the page as play or pause, according to the player's state.
     */
    override fun updateStatus() {
        val mediaWrapper: MediaWrapper? = PlaybackProvider.getCurrentMedia()
        val id = mediaWrapper?.getLocalUriString().toString()
        if (PlaybackProvider.isPlaying()) {
            webBridge.play(id)
        } else {
            webBridge.pause(id)
        }
    }

    /**
     * Stops state updates to the page until onResume registers the listener again.
     */
    fun onPause() {
        lifecycleHelper.unregister()
    }

    fun onResume() {
        lifecycleHelper.register()
    }

    @HandlerMethod
    open fun seekToPosition(@Parameter("time") time: Long): Boolean {
        // The time is passed to the player unchanged, and the call always reports success.
        PlaybackProvider.setTime(time)
        return true
    }
}
