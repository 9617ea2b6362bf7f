/*
 * Wraps an ExoPlayer as an AbstractPlayer that plays one file URL into a video view it creates and
 * moves between containers. The init block builds the player, optionally on the main looper, and
 * registers two listeners. The first forwards state, errors, playing and parameter changes to the
 * base class; the second relays first-frame and size events to whatever listener setListener
 * stored. play turns the URL into a media source, prepares it, re-enables every renderer and
 * applies the stored playWhenReady flag. attachView and detachView move the single video view in
 * and out of a BasePlayerView's container and switch the video renderer on or off, all through the
 * shared trackSelector.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.alvatix.exoplayer.impl.BasePlayerView
import com.alvatix.exoplayer.impl.TrackInfo
import com.alvatix.exoplayer.impl.VideoPlayInfo
import com.alvatix.exoplayer.surface.view.EPlayerView

class ExoMaterialPlayer(private val context: Context, private val trackSelector: DefaultTrackSelector, loadControl: com.google.android.exoplayer2.upstream.BandwidthMeter, private val enableShaderEffect: Boolean = false, private val setMainLooper: Boolean = false) : AbstractPlayer(context) {
    /**
     * Set only by setListener. The second listener in init reads it on each event, so a later
     * setListener takes effect without re-registering anything.
     */
    private var videoListener: Player.Listener? = null
    /**
     * Created on the first attachView with a real container and kept from then on. setKeepScreenOn
     * and setGlShader do nothing while it is null.
     */
    private var videoView: View? = null
    /**
     * Held in a field so that release can remove it. Errors are reported to WatchDogReporter as
     * play_fail and do not change the playback state here.
     */
    private val playerListener: PlayerEventListener = object : PlayerEventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { this@ExoMaterialPlayer.setPlaybackState(playbackState) }
        override fun onPlayerError(error: PlaybackException) { WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "play_fail", error.toString(), 0, "ExoMaterialPlayer.onPlayerError") }
        override fun onIsPlayingChanged(isPlaying: Boolean) { this@ExoMaterialPlayer.notifyIsPlayingChanged(isPlaying) }
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) { this@ExoMaterialPlayer.notifyPlayWhenReadyChanged(playWhenReady, reason) }
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { this@ExoMaterialPlayer.notifyPlaybackParametersChanged(playbackParameters) }
    }
    private val player: com.google.android.exoplayer2.ExoPlayer
    private var dataSourceFactory: com.google.android.exoplayer2.upstream.DataSource.Factory? = null
    private var extractorsFactory: com.google.android.exoplayer2.extractor.ExtractorsFactory? = null

    init {
        val rendererFactory = DefaultRenderersFactory(context)
        rendererFactory.setExtensionRendererMode(1)
        val builder = com.google.android.exoplayer2.ExoPlayer.Builder(context, rendererFactory)
            .setBandwidthMeter(loadControl)
            .setTrackSelector(trackSelector)
        if (setMainLooper) builder.setLooper(Looper.getMainLooper())
        // The player must exist before the listeners are added and before any renderer call,
        // because those read rendererCount from it.
        player = builder.build()
        player.addListener(playerListener)
        // Anonymous, so only playerListener can be removed later. It forwards through ?. so events
        // arriving before setListener are dropped.
        player.addListener(object : PlayerEventListener {
            override fun onRenderedFirstFrame() { videoListener?.onRenderedFirstFrame() }
            override fun onVideoSizeChanged(videoSize: com.google.android.exoplayer2.video.VideoSize) { videoListener?.onVideoSizeChanged(videoSize) }
        })
        // Runs in init so that the factories are ready before the first play reads them in
        // createMediaSource.
        initFactories()
    }

    private fun createMediaSource(videoPath: String?): com.google.android.exoplayer2.source.MediaSource? {
        // Returns null for a null, empty or blank path before any parsing.
        if (videoPath.isNullOrBlank()) return null
        val uri = Uri.parse(videoPath)
        val factory = if (videoPath.startsWith("android.resource://")) com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context) else dataSourceFactory
        return MediaSourceHelper.createMediaSource(uri, factory, extractorsFactory)
    }

    private fun initFactories() {
        dataSourceFactory = FixedFileDataSourceFactory(context)
        val builder = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()
        builder.setMp3ExtractorFlags(9)
        extractorsFactory = builder
    }

    /**
     * Covers every renderer index, so play turns back on any renderer that attachView(null),
     * setAudioTrack or setSubtitle had turned off.
     */
    private fun setAllRenderersEnabled(enable: Boolean) {
        val count = player.rendererCount
        for (i in 0 until count) TrackSelectionHelper.setRendererDisabled(context, trackSelector, i, !enable)
    }

    private fun setVideoRendererDisabled(disabled: Boolean) {
        val count = player.rendererCount
        var videoIndex = -1
        // Only the first video renderer is changed. If none matches, nothing happens.
        for (i in 0 until count) if (player.getRendererType(i) == com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO) { videoIndex = i; break }
        if (videoIndex == -1) return
        TrackSelectionHelper.setRendererDisabled(context, trackSelector, videoIndex, disabled)
    }

    private fun setKeepScreenOn(keep: Boolean) { videoView?.setKeepScreenOn(keep) }

    /**
     * Like setVideoRendererDisabled but for any renderer type. The break stops after the first
     * renderer of that type, so a second renderer of the same type keeps its old state.
     */
    private fun setTrackTypeEnabled(type: Int, enable: Boolean) {
        val count = player.rendererCount
        for (i in 0 until count) {
            if (player.getRendererType(i) == type) {
                TrackSelectionHelper.setRendererDisabled(context, trackSelector, i, !enable)
                break
            }
        }
    }

    /**
     * Takes effect only when the shader-effect view was created. With a TextureView, or before any
     * view exists, the shader is ignored.
     */
    fun setGlShader(shader: GlShader?) { videoView?.let { if (it is EPlayerView) it.setGlShader(shader) } }

    /**
     * Returns false without touching the player for a null info or a null or blank fileUrl. The
     * info is stored before the source is built, so it stays set even when building fails and
     * false is returned.
     */
    override fun play(videoPlayInfo: VideoPlayInfo?): Boolean {
        if (!videoPlayInfo?.fileUrl.isNullOrBlank()) {
            setVideoPlayInfo(videoPlayInfo)
            // The state stays at 10001 if no source can be built, and moves to 10003 only just
            // before the player takes the source.
            setPlaybackState(10001)
            val mediaSource = createMediaSource(videoPlayInfo?.fileUrl)
            if (mediaSource == null) {
                WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "play_fail", "VIDEO_SOURCE_EMPTY", 0, "ExoMaterialPlayer.prepare")
                return false
            }
            setPlaybackState(10003)
            player.setMediaSource(mediaSource)
            player.prepare()
            // Renderers disabled for an earlier item are switched back on for each new item.
            setAllRenderersEnabled(true)
            // The stored flag is applied here, whether true or false.
            setPlayWhenReady(getVideoPlayInfo()!!.playWhenReady)
            return true
        }
        return false
    }

    /**
     * The base stop always runs. The player is stopped and the info cleared only when
     * clearPlayInfo is true; otherwise the loaded item stays.
     */
    override fun stop(clearPlayInfo: Boolean, eventReason: String?) {
        super.stop(clearPlayInfo, eventReason)
        if (clearPlayInfo) { player.stop(); setVideoPlayInfo(null); setKeepScreenOn(false) }
    }

    /**
     * Removes the video view only when its parent is this exact container. Exceptions from
     * removeView are printed and swallowed, and the view is kept for a later attachView.
     */
    override fun detachView(videoContainerView: BasePlayerView?) {
        videoContainerView?.let {
            val container = it.getVideoContainer()
            container?.let { cont ->
                val view = videoView
                if (view != null && view.parent === cont) {
                    try { cont.removeView(view) } catch (e: Exception) { e.printStackTrace() }
                }
            }
        }
    }

    override fun attachView(videoContainerView: BasePlayerView?) {
        // A null container turns the video renderer off. A real one turns it back on.
        if (videoContainerView == null) { setVideoRendererDisabled(true); return }
        setVideoRendererDisabled(false)
        videoContainerView.setPlayInLocal()
        val container = videoContainerView.getVideoContainer() ?: return
        val currentParent = videoView?.parent
        // When the view is already in this container, nothing is moved or re-added, so repeated
        // calls do not stack copies.
        if (currentParent === container) return
        // The view kind is chosen once, from the constructor flag, on the first attach with a
        // container. EPlayerView gets the player directly; a TextureView is handed to the player
        // instead.
        if (videoView == null) {
            if (enableShaderEffect) videoView = EPlayerView(context)?.also { it.player = player }
            else { videoView = TextureView(context)?.also { player.setVideoTextureView(it) } }
        }
        val videoView = videoView ?: return
        // Walks backward so that removing a child does not shift the indexes still to be visited.
        // Every SurfaceView child is dropped before the video view goes in.
        for (i in container.childCount - 1 downTo 0) { val childView = container.getChildAt(i); if (childView is SurfaceView) container.removeView(childView) }
        val viewParent = videoView.parent
        // Only the video view is taken out of the old parent; its other children stay.
        if (viewParent is ViewGroup) viewParent.removeView(videoView)
        videoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Index 0 places the video behind the container's other children.
        container.addView(videoView, 0)
    }

    /**
     * Besides the player, keep-screen-on follows the flag, and the flag is written back into the
     * stored play info that play reads.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) { player.setPlayWhenReady(playWhenReady); setKeepScreenOn(playWhenReady); getVideoPlayInfo()?.let { it.playWhenReady = playWhenReady } }
    /**
     * Pitch stays at 1.0, so only the speed changes.
     */
    override fun setPlaybackSpeed(speed: Float) { player.setPlaybackParameters(PlaybackParameters(speed, 1.0f)) }
    override fun setRepeatMode(repeatMode: Int) { player.setRepeatMode(repeatMode) }
    override fun setOutputListener(listener: PlaybackParams.OutputListener?) {}
    override fun setListener(listener: Player.Listener?) { videoListener = listener }
    override fun setVolume(volume: Float) { player.setVolume(volume) }
    override fun setExternalSubtitle(url: String?) {}
    override fun getPlayerName(): String = "ExoMaterialPlayer:2.18.1"
    /**
     * Removes playerListener, then releases the player, which cannot be used afterwards.
     */
    override fun release() { player.removeListener(playerListener); player.release() }
    /**
     * The base class gets the position first, then the player seeks.
     */
    override fun seekTo(position: Long) { super.seekTo(position); player.seekTo(position) }
    /**
     * A null or empty id turns the first audio renderer off, and any other id turns it on. No
     * track is chosen by the id.
     */
    override fun setAudioTrack(mediaId: String?) { if (TextUtils.isEmpty(mediaId)) setTrackTypeEnabled(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO, false) else setTrackTypeEnabled(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO, true) }
    /**
     * Works the same way as setAudioTrack, but for the first renderer of type 2.
     */
    override fun setSubtitle(mediaId: String?) { if (TextUtils.isEmpty(mediaId)) setTrackTypeEnabled(2, false) else setTrackTypeEnabled(2, true) }
    /**
     * Returns the current Tracks object, not a width and height.
     */
    override fun getVideoSize(): com.google.android.exoplayer2.Tracks = player.currentTracks
    override fun getPlaybackState(): Int = player.getPlaybackState()
    override fun getPlaybackSpeed(): Float = player.playbackParameters.speed
    override fun isPlaying(): Boolean = player.isPlaying
    /**
     * Always 0; getBufferedPosition gives the player's real buffered position.
     */
    override fun getBufferedPercentage(): Int = 0
    override fun getVolume(): Float = player.volume
    fun isSeekable(): Boolean = true
    override fun getListener(): Player.Listener? = videoListener
    override fun getRepeatMode(): Int = player.getRepeatMode()
    /**
     * Both track lists are always empty, so both track counts below are 0.
     */
    override fun getAudioTracks(): Array<TrackInfo> = emptyArray()
    override fun getSubtitleTracks(): Array<TrackInfo> = emptyArray()
    override fun getSubtitleTrackCount(): Int = getSubtitleTracks().size
    override fun getAudioTrackCount(): Int = getAudioTracks().size
    override fun getSelectedSubtitle(): String? = null
    override fun getCurrentWindowIndex(): Int = player.currentMediaItemIndex

    override fun seekToWindow(windowIndex: Int, windowPositionMs: Long) { player.seekTo(windowIndex, windowPositionMs) }
    override fun isLoading(): Boolean = player.isLoading
    override fun isPlayingAd(): Boolean = player.isPlayingAd
    override fun getCurrentPosition(): Long = player.currentPosition
    override fun getContentPosition(): Long = player.contentPosition
    override fun getBufferedPosition(): Long = player.bufferedPosition
    /**
     * An unknown duration maps to 0; before a source is prepared the player reports TIME_UNSET, so
     * this returns 0.
     */
    override fun getDuration(): Long = player.duration.let { if (it == com.google.android.exoplayer2.C.TIME_UNSET) 0 else it }
    override fun setShuffleEnabled(shuffleModeEnabled: Boolean) { player.shuffleModeEnabled = shuffleModeEnabled }
    override fun hasNextMediaItem(): Boolean = player.hasNextMediaItem()
    override fun getNextWindowIndex(): Int = player.nextMediaItemIndex
    override fun getCurrentTimeline(): com.google.android.exoplayer2.Timeline = player.currentTimeline
    /**
     * resetPosition goes to setMediaSource, and the player is prepared right away.
     */
    override fun prepareSource(mediaSource: com.google.android.exoplayer2.source.MediaSource, resetPosition: Boolean, resetState: Boolean) { player.setMediaSource(mediaSource, resetPosition); player.prepare() }
    override fun getAudioSessionId(): Int = player.audioSessionId
    /** The background video player plays without loudness gain or spectrum. */
    override fun setLoudnessGain(loudnessGain: Int) { if (loudnessGain != 0) AppLog.logDebug("ExoMaterialPlayer", "no loudness gain") }
    override fun getLoudnessGain(): Int = 0
    override fun getFftProcessor(): com.alvatix.exoplayer.impl.FFTAudioProcessor? = null
    override fun getTrackSelections(): com.google.android.exoplayer2.trackselection.TrackSelectionArray = player.currentTrackSelections
    override fun getRendererCount(): Int = player.rendererCount
    override fun getRendererType(index: Int): Int = player.getRendererType(index)
    override fun getPlayerType(): Int = 1
    override fun isLocalPlayer(): Boolean = true

    companion object
}
