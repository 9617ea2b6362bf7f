/*
 * Drives the audio player screen, adding an ad area, lyrics display, shared-element transitions
 * and play-time tracking on top of PlayerFragment. onRootViewCreated looks up the views and builds
 * the ad controller, whose callbacks switch the pager, material view model and lyrics view between
 * ad and non-ad states. Lifecycle hooks pair up: the EventBus in onCreate/onDestroy, the
 * playback-exception observer in onResume/onPause, ad scheduling in onStart/onStop. Background
 * data from the material view model drives the play-time tracker, the pager and which lyrics view
 * is shown. On wide screens with the new lyrics ad enabled, a layout listener moves two barriers
 * depending on whether the control block overlaps the container.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.SharedElementCallback
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import app.core.AppLog
import app.core.DisplayUtils
import app.core.EventBusHelper
import app.core.FormatUtils
import app.core.MercNativeAdapter
import app.core.PlayTimeTracker
import app.core.PlaybackListener
import app.core.PlayerGuideHelper
import app.core.TimeSource
import app.core.fadeView
import app.core.WatchDogReporter
import com.music.player.ads.config.AdConfigManager
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.data.Lyrics
import com.music.player.eventbus.PlayerSelectBgEvent
import com.music.player.feature.ads.adview.helper.player.AudioPlayerAdController
import com.music.player.feature.ads.adview.helper.player.AudioPlayerAdHelper
import com.music.player.feature.lyrics.LpLyricsPlayerView
import com.music.player.feature.lyrics.LyricsTextView
import com.music.player.feature.lyrics.logic.MediaInfoProvider
import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.feature.windowmode.FullScreenPlayer
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.playpage.bg.PlayerBgData
import com.music.player.module.playpage.material.PlayerMaterialViewModel
import com.music.player.permission.PlaybackExceptionHelper
import com.music.v4.gui.fragment.bottomsheet.PlayerBottomSheet
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

class AudioPlayerFragment : PlayerFragment() {

    private var mediaMenuHelper: PlayerGuideHelper? = null
    private var bottomSheet: PlayerBottomSheet? = null

    private var adTimerText: LPTextView? = null
    private var adViewHelper: AudioPlayerAdController? = null
    private var adTimerCount: CountDownTimer? = null

    private var controlsView: View? = null
    private var layoutContainer: ViewGroup? = null
    private var lyricsPlayerView: LpLyricsPlayerView? = null
    private var adContainerView: View? = null
    private var barrierTop: Barrier? = null
    private var barrierBottom: Barrier? = null
    private var barrierHelper: Barrier? = null
    private var lyricsTextView: LyricsTextView? = null
    private var progressView: View? = null
    private var moreButton: ImageView? = null
    private var pagerHelper: MusicPlayerPagerHelper? = null
    /**
     * Records play sessions: resumed in onResume, paused in onPause, and switched to a new track
     * when background data changes while resumed.
     */
    private var playbackStateHelper: PlayTimeTracker = PlayTimeTracker()
    /**
     * True while the barriers reference only the progress view (R.id.xq) and use the negative
     * margin; the layout listener reads it to switch only once per direction.
     */
    private var barrierShifted: Boolean = false
    /**
     * Set in initActions when the screen is narrower than 360dp; small screens skip the barrier
     * listener and the lyrics barrier margin.
     */
    private var isSmallScreen: Boolean = false
    private var parentTopView: View? = null
    private var transitionView: View? = null
    private var maskView: View? = null

    /**
     * Active only between onResume and onPause; errors that are not data-source errors are
     * ignored, and the permission dialog opens only while the fragment is visible.
     */
    private val exceptionObserver = Observer<PlaybackExceptionDetail?> { detail ->
        if (detail != null) {
            if (!detail.isDataSourceError()) {
                return@Observer
            }
            if (isVisibility()) {
                showFolderPermissionDialog(detail)
            }
        }
    }

    /**
     * Cancels any earlier countdown so one timer runs at a time. With show false the label is
     * hidden and the ticks update nothing, but the timer still runs and onFinish still reports the
     * song and shows the pause ad. A 30000 ms leftTime gives about 30 ticks, one per second.
     */
    private fun showAdTimer(leftTime: Long, show: Boolean) {
        adTimerText?.visibility = if(show) View.VISIBLE else View.GONE
        val timerText = if (show) adTimerText else null
        timerText?.let {
            it.text = mActivity?.getString(R.string.ad_timer, FormatUtils.formatTimeVerbose(leftTime))
        }

        adTimerCount?.cancel()
        adTimerCount = object : CountDownTimer(leftTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerText?.let {
                    it.text = mActivity?.getString(R.string.ad_timer, FormatUtils.formatTimeVerbose(millisUntilFinished))
                }
            }

            override fun onFinish() {
                adViewHelper?.reportSongPlaying()
                adViewHelper?.showPauseAd()
                // Preloads the next pause ad only when the union-song config enables it and the
                // fragment is still attached to a context.
                val config = AdConfigManager.getInstance().getUnionSongConfig()
                if (config != null && config.enablePreloadAfterSongPlayingAdClosed && context != null) {
                    MercNativeAdapter.preloadAd(context!!.applicationContext, "union_song_playing", "pause",0)
                }
            }
        }
        adTimerCount?.start()
    }

    /**
     * A null media opens nothing; the sheet is given the guide helper's two shown flags, and its
     * artist, album and ringtone choices go back to that helper. Other operation strings are
     * ignored.
     */
    private fun showMoreSheet(media: MediaWrapper?) {
        if (media == null) {
            return
        }
        val activity = activity as? AppCompatActivity ?: return
        bottomSheet = PlayerBottomSheet(activity, media, mediaMenuHelper?.hasShownFirstGuide(), mediaMenuHelper?.hasShownSecondGuide())
        bottomSheet!!.onItemSelected = { operation: String ->
            when(operation) {
                "artist" -> mediaMenuHelper?.openArtist(media)
                "album" -> mediaMenuHelper?.openAlbum(media)
                "ringtone" -> mediaMenuHelper?.openRingtone(media)
            }
        }
        bottomSheet!!.show()
    }

    /**
     * The ad sits 32dp above the screen bottom minus the navigation bar, but never closer than
     * 8dp. At density 3 with a 48px bar: max(24, 96 - 48) = 48px; with a 126px bar: max(24, -30) =
     * 24px.
     */
    private fun setAdBottomMargin(navBarHeight: Int) {
        val ucBnAdBottom = DisplayUtils.dp2px(activity, 32F)
        val adBottomMargin = max(DisplayUtils.dp2px(activity, 8F), ucBnAdBottom - navBarHeight)
        val marginLp = adContainerView?.layoutParams as? ViewGroup.MarginLayoutParams
        marginLp?.let {
            it.bottomMargin = adBottomMargin
        }
    }

    /**
     * Set by the ad controller's onAdShown and onAdHidden callbacks and read back when the play
     * mode changes.
     */
    private var adVisible = false

    private fun updateAdVisibility(adVisible: Boolean) {
        // Returns early when the ad container's visibility already matches, so repeated calls do
        // not restart the fades. The ad and controls fade together while the progress view does
        // the opposite.
        if (adContainerView != null && (adContainerView?.visibility == View.VISIBLE) == adVisible) {
            return
        }
        if (view == null) {
            return
        }
        adContainerView?.fadeView(adVisible)
        controlsView?.fadeView(adVisible)
        progressView?.fadeView(!adVisible)
    }

    /**
     * Marks lyrics as present before the early returns, so the flag is set even when no media or
     * background data exists to log.
     */
    private fun logLyricsClick() {
        mediaInfoViewModel?.lyricsExists?.value = true
        val playingMedia = PlaybackProvider.getCurrentMedia()
        playingMedia?:return
        val bgData = materialViewModel?.getCurrentBgData()?:return
        MediaPlayLogger.reportLyricsWithProperties(
            "click_view_lyrics", playingMedia.category, playSource,
            playingMedia, playingMedia.lyrics,
            mapOf("display_style" to MediaPlayLogger.getDisplayStyleKey(bgData)))
    }

    /**
     * Acts only on views that implement PlaybackListener, and only when visibility really changes;
     * a view already visible keeps its current lyrics even if new ones are passed.
     */
    private fun setLyricsVisibility(view: View, visible: Boolean, lrcLyrics: LyricsInfo?) {
        if (view is PlaybackListener) {
            if (visible) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    view.updateLyrics(lrcLyrics)
                }
            } else {
                if (view.getVisibility() != View.GONE) {
                    view.visibility = View.GONE
                    view.updateLyrics(null)
                }
            }
        }
    }

    /**
     * The hide_ads argument suppresses only the first trigger, because it clears adTriggerPending;
     * later triggers from onStart scheduling or track skips go on to enable the ad when media is
     * loaded.
     */
    private fun triggerAudioPlayerAd() {
        AppLog.logDebug("AudioPlayerAdLog", " triggerAudioPlayerAd start...... ")
        if (arguments?.getBoolean("hide_ads") == true && adTriggerPending) {
            AppLog.logDebug("AudioPlayerAdLog", " triggerAudioPlayerAd hid ad return ...... ")
            adTriggerPending = false
            return
        }
        val hasMedia = PlaybackProvider.hasMedia()
        AppLog.logDebug("AudioPlayerAdLog",  " audio player ad onTrigger $hasMedia")
        if (hasMedia) { adViewHelper?.setAdEnabled(isVideoMedia) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mediaMenuHelper = PlayerGuideHelper(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so background-selection events arrive for the
        // whole fragment lifetime, not only while the view exists.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        pagerHelper?.onPause()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the ad controller and cancelling the countdown here stops the timer from
        // writing into views that no longer exist.
        adViewHelper?.release()
        adTimerCount?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayerSelectBgEvent) {
        // Background events for any other media are ignored; the greenrobot MAIN thread mode
        // delivers this on the main thread.
        if (event.media == PlaybackProvider.getCurrentMedia()) {
            materialViewModel?.requestBackground(event.media, true)
        }
    }

    private fun isLrcLyrics(lyricsInfo: Lyrics?): Boolean {
        // Counts lyrics as LRC only while the fragment is resumed, so play records made while
        // paused say no LRC lyrics.
        return isResumed && lyricsInfo?.type == "LRC"
    }

    private fun isSolidBackground(playerBgData: PlayerBgData): Boolean {
        // Background types 3 and 1 are the solid kinds; onLyricsLoaded shows lyricsView for them
        // and lyricsTextView for the rest.
        return playerBgData.type == 3 || playerBgData.type == 1
    }

    private fun updateBackground(resume: Boolean, media: MediaWrapper, playerBgData: PlayerBgData) {
        playbackStateHelper.recordPlay(resume, isLrcLyrics(media.lyrics) , media , playerBgData, playSource)
    }

    /**
     * Posts the play state only when the background change did not come from a change of media
     * wrapper.
     */
    private fun refreshMaterial(isOriginalBg: Boolean) {
        if (isOriginalBg) {
            materialViewModel?.postPlayState(true, false)
        }
    }

    override fun onResume() {
        super.onResume()
        PlaybackExceptionHelper.detailLiveData.observeForever(exceptionObserver)
        // Loading is flagged before the early returns, so it is set even when no background data
        // or media exists; tracking resumes only when both are present.
        mediaInfoViewModel?.loading?.value = true

        val bgData: PlayerBgData = materialViewModel?.getCurrentBgData() ?: return
        val media:MediaWrapper = PlaybackProvider.getCurrentMedia() ?: return
        playbackStateHelper.resume(media, bgData)
        updateBackground(true, media, bgData)
    }

    override fun onPause() {
        super.onPause()
        PlaybackExceptionHelper.detailLiveData.removeObserver(exceptionObserver)
        // Removing the observer here keeps exception dialogs from opening while the fragment is
        // not in front.
        playbackStateHelper.setPaused(true)
    }

    override fun onStart() {
        super.onStart()
        // The ad is scheduled on every start and disabled again in onStop, so it runs only while
        // the fragment is visible.
        pendingPlay = true
        adViewHelper?.scheduleAdShow { triggerAudioPlayerAd() }

        // Without a connected playback service a loading state is shown and reported, then hidden
        // when the connection listener fires.
        if (!PlaybackProvider.isConnected()) {
            showLoading()
            WatchDogReporter.reportPlayerService("loading","audio_player", null)
            PlaybackProvider.addConnectionListenerQuietly { hideLoading() }
        }
    }

    override fun onStop() {
        super.onStop()
        adViewHelper?.disableAd()
        pendingPlay = false
    }

    override fun checkResumePause() {
        // The pager runs only while the fragment is truly resumed and the full-screen player is
        // not active.
        if (realResumed && !FullScreenPlayer.isActive()) {
            pagerHelper?.onResume()
        } else {
            pagerHelper?.onPause()
        }
    }

    override fun onMediaUpdated(mediaWrapper: MediaWrapper) {
        super.onMediaUpdated(mediaWrapper)
        this.refreshPlayerUI(false)
    }

    override fun initActions() {
        super.initActions()

        moreButton?.setOnClickListener {
            showMoreSheet(PlaybackProvider.getCurrentMedia())
        }

        lyricsView?.setOnClickListener {
            logLyricsClick()
        }

        lyricsTextView?.let {
            it.setOnClickListener {
                logLyricsClick()
            }
        }

        // Replaces the default shared-element mapping with the parent fragment's background,
        // transition and mask views under fixed names, then adds the pager's own entries. With no
        // pager helper or an empty pager map the three parent entries are kept.
        activity?.setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                super.onMapSharedElements(names, sharedElements)
                if(names == null) return
                if(sharedElements == null) return
                names.clear()
                sharedElements.clear()
                parentTopView?.let {
                    names.add("player_Bg")
                    sharedElements["player_Bg"] = it
                }
                transitionView?.let {
                    names.add("player_Transition_Bg")
                    sharedElements["player_Transition_Bg"] = it
                }
                maskView?.let {
                    names.add("player_Mask")
                    sharedElements["player_Mask"] = it
                }
                val pagerMap = (pagerHelper?.getTransitionInfo()?: return)
                if(pagerMap.isEmpty()) return
                names.addAll(pagerMap.keys)
                sharedElements.putAll(pagerMap)
            }
        })

        val displayMetrics = context?.resources?.displayMetrics
        if (displayMetrics != null) {
            // Width in dp is pixels divided by density: 1080px at density 3 gives 360dp (not
            // small); 720px at 2.25 gives 320dp (small).
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            isSmallScreen = dpWidth < 360
        }
        val container = layoutContainer.takeIf { !isSmallScreen && AudioPlayerAdHelper.isLyricsNewAd() } ?: return
        // The coordinate array and ConstraintSet are made once and reused by every layout
        // callback.
        val cords = IntArray(2)
        val constraintSet = ConstraintSet()
        val margins = DisplayUtils.dp2px(container.context, -12F)
        container.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || right != oldRight || bottom != oldBottom || top != oldTop) {
                // A zero-width or zero-height layout is skipped, since the position checks would
                // be meaningless.
                if (left == right || top == bottom) {
                    return@addOnLayoutChangeListener
                }
                val controls = controlsView?:return@addOnLayoutChangeListener
                controls.getLocationInWindow(cords)
                val controlLeft = cords[0]
                val controlTop = cords[1]
                view.getLocationInWindow(cords)
                // Left plus width gives the container's right edge in window coordinates, and top
                // plus height its bottom edge, to compare with the controls' window position.
                val containerLeft = cords[0] + right - left
                val containerTop = cords[1] + bottom - top
                // When shifted and the controls now start below the container, both the controls
                // (R.id.uq) and the progress view (R.id.xq) go back into the barriers with zero
                // margin, and the container's end margin is set back to its left margin.
                if (barrierShifted && controlTop > containerTop) {
                    barrierHelper?.referencedIds = intArrayOf(R.id.uq, R.id.xq)
                    barrierBottom?.apply {
                        referencedIds = intArrayOf(R.id.uq, R.id.xq)
                        setMargin(0)
                    }
                    barrierShifted = false
                    val margin = ((view.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin ?: 0)
                    (view.parent as? ConstraintLayout)?.let {
                        constraintSet.clone(it)
                        constraintSet.setMargin(view.id, ConstraintSet.END, margin)
                        constraintSet.applyTo(it)
                    }
                } else if (!barrierShifted && controlLeft > containerLeft) {
                    barrierHelper?.referencedIds = intArrayOf(R.id.xq)
                    barrierBottom?.apply {
                        referencedIds = intArrayOf(R.id.xq)
                        setMargin(margins)
                    }
                    barrierShifted = true
                    (view.parent as? ConstraintLayout)?.let {
                        constraintSet.clone(it)
                        constraintSet.setMargin(view.id, ConstraintSet.END, 0)
                        constraintSet.applyTo(it)
                    }
                }
            }
        }
    }

    override fun updatePlayingMedia(mediaWrapper: MediaWrapper?) {
        super.updatePlayingMedia(mediaWrapper)
        // Each media update also asks the ad controller to resume its pause ad.
        adViewHelper?.resumePauseAd()
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // Each background change records the play, refreshes material for same-media changes and
        // reruns onLyricsLoaded with the cached lyrics, so the lyrics view choice follows the new
        // background type.
        materialViewModel?.bgDataLiveData?.observe(this.viewLifecycleOwner) {dataWrap ->
            val currentMedia = PlaybackProvider.getCurrentMedia() ?: return@observe
            updateBackground(false, currentMedia, dataWrap.playerBgData)
            refreshMaterial(!dataWrap.mediaWrapperChanged)
            onLyricsLoaded(currentMedia, MediaInfoProvider.getInstance().getCachedLyricsInfo(currentMedia))

            pagerHelper?.showMedia(currentMedia, dataWrap.playerBgData)
            // Tracking switches to the new track only while resumed; otherwise it is marked
            // paused.
            if (isResumed) {
                playbackStateHelper.switchTrack(currentMedia, dataWrap.playerBgData)
            } else {
                playbackStateHelper.setPaused(true)
            }
        }

        materialViewModel?.playModeLiveData?.observe(this.viewLifecycleOwner){ operation ->
            updateAdVisibility(adVisible)
        }
    }
    /**
     * Starts true so the hide_ads argument can suppress one trigger; triggerAudioPlayerAd clears
     * it.
     */
    private var adTriggerPending = true

    override fun onRootViewCreated(root: View) {
        super.onRootViewCreated(root)
        // The system-bar bottom inset goes to setAdBottomMargin, and the insets are returned
        // unchanged for other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, compat ->
            val insets: Insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
            setAdBottomMargin(insets.bottom)
            compat
        }
        parentTopView = this.parentFragment?.view?.findViewById(R.id.s4)
        transitionView = this.parentFragment?.view?.findViewById(R.id.view_transition)
        maskView = this.parentFragment?.view?.findViewById(R.id.ag4)
        activity?.let {
            pagerHelper = MusicPlayerPagerHelper(it, root)
        }
        lyricsTextView = root.findViewById(R.id.acq)
        adContainerView = root.findViewById(R.id.xm)
        controlsView = root.findViewById(R.id.uq)
        progressView = root.findViewById(R.id.xq)
        moreButton = root.findViewById(R.id.bd)
        lyricsPlayerView = root.findViewById(R.id.agc)
        barrierTop = root.findViewById(R.id.dy)
        barrierBottom = root.findViewById(R.id.dw)
        barrierHelper = root.findViewById(R.id.dx)
        layoutContainer = root.findViewById(R.id.c1)
        // Without the R.id.bw container no ad controller is built, so every adViewHelper call in
        // this fragment does nothing.
        val adContainer: ViewGroup = root.findViewById(R.id.bw) ?: return
        adViewHelper = AudioPlayerAdController(adContainer, object : AudioPlayerAdController.Callback {
            override fun isAdAllowed(): Boolean {
                return this@AudioPlayerFragment.isVideoMedia
            }

            // The activity check guards only the view and view-model work; adVisible and the
            // lyrics draw count are still updated when the activity is finishing.
            override fun onAdHidden() {
                adVisible = false
                val activityX = this@AudioPlayerFragment.mActivity
                if (activityX != null && !activityX.isFinishing) {
                    adTimerText?.visibility = View.GONE
                    val bgData = this@AudioPlayerFragment.materialViewModel?.getCurrentBgData()
                    if (bgData != null) {
                        pagerHelper?.refresh(true, bgData)
                    }
                    val currentMaterialViewModel = this@AudioPlayerFragment.materialViewModel
                    currentMaterialViewModel?.postUiState(false)
                }
                if (AudioPlayerAdHelper.isLyricsNewAd()) {
                    // The lyrics view draws up to 2 with the ad hidden and 1 with it shown, when
                    // the new lyrics ad is enabled.
                    lyricsPlayerView?.maxDrawCount = 2
                    lyricsPlayerView?.invalidate()
                }
            }

            override fun onAdShown() {
                adVisible = true
                // Unlike onAdHidden, a missing or finishing activity stops the whole callback,
                // including the lyrics draw count change; adVisible is set first.
                val activityX = this@AudioPlayerFragment.mActivity ?: return
                if (activityX.isFinishing) {
                    return
                }
                // An open popup is dismissed so it does not cover the ad.
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
                val bgData = this@AudioPlayerFragment.materialViewModel?.getCurrentBgData()
                if (bgData != null) {
                    pagerHelper?.refresh(false, bgData)
                }
                val currentMaterialViewModel = this@AudioPlayerFragment.materialViewModel
                currentMaterialViewModel?.postUiState(true, AudioPlayerAdHelper.isBlurVideoBg())
                if (AudioPlayerAdHelper.isLyricsNewAd()) {
                    lyricsPlayerView?.maxDrawCount = 1
                    lyricsPlayerView?.invalidate()
                }
            }

            override fun onTimer(leftTime: Long) {
                // The timer label is looked up again on every call before the countdown restarts.
                adTimerText = root.findViewById(R.id.c5)
                this@AudioPlayerFragment.showAdTimer(leftTime, AudioPlayerAdHelper.isShowTimer())
            }
        })
    }

    override fun onPlaybackError(error: Int, listener: PlaybackExceptionDetail?) {
        super.onPlaybackError(error, listener)
        // Only error code 1 makes the ad controller resume; other codes go to the parent alone.
        if (error == 1) {
            adViewHelper?.onPlaybackResume()
        }
    }

    override fun hideLyrics() {
        super.hideLyrics()
        lyricsTextView?.let {
            // A visible lyrics view becomes INVISIBLE and keeps its space in the layout; otherwise
            // it becomes GONE. Its lyrics are cleared in both cases.
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.GONE
            }
            it.updateLyrics(null)
        }
    }

    override fun onMediaInfoChanged(mediaWrapper: MediaWrapper) {
        super.onMediaInfoChanged(mediaWrapper)
        materialViewModel?.requestBackground(mediaWrapper)
    }

    override fun onPlayingMediaChanged(mediaWrapper: MediaWrapper) {
        super.onPlayingMediaChanged(mediaWrapper)
        this.refreshPlayerUI(false)
    }

    override fun updateLyricsProgress(progress: Long) {
        super.updateLyricsProgress(progress)
        lyricsTextView?.let { it ->
            if (it.visibility == View.VISIBLE) {
                it.updateProgress(progress)
            }
        }
    }

    override fun onLyricsLoaded(media: MediaWrapper, data: LyricsInfo?) {
        val bgData = materialViewModel?.getCurrentBgData() ?: return
        // Lyrics are shown only for LRC data, with the lyrics feature enabled, for audio media,
        // and only when the media is still the current one. This drops results that arrive after
        // a track change.
        if (PlaybackProvider.getCurrentMedia() != media) return
        // For LRC lyrics, solid backgrounds show lyricsView and hide lyricsTextView, and other
        // backgrounds do the reverse; playingMedia keeps the media only when lyrics are shown.
        val isLrc = AudioPlayerAdHelper.hasLyrics() && PlaybackProvider.getCurrentMedia() == media && media.isAudioType && data?.type == "LRC"
        if (isLrc) {
            if (isSolidBackground(bgData)) {
                lyricsView?.let { setLyricsVisibility(it, true, data) }
                lyricsTextView?.let { setLyricsVisibility(it, false, data) }
            } else {
                lyricsView?.let { setLyricsVisibility(it, false, data) }
                lyricsTextView?.let { setLyricsVisibility(it, true, data) }
            }
            playingMedia = media
        } else {
            lyricsView?.let { setLyricsVisibility(it, false, data) }
            lyricsTextView?.let { setLyricsVisibility(it, false, data) }
            playingMedia = null
        }

        if (!isSmallScreen && AudioPlayerAdHelper.isLyricsNewAd()) {
            // The top barrier gets 85 when lyricsView is visible and 0 otherwise, only on wide
            // screens with the new lyrics ad.
            barrierTop?.setDpMargin(if (lyricsView?.visibility == View.VISIBLE) 85 else 0)
        }
    }

    override fun setPlayStateProvider(provider: TimeSource?) {
        super.setPlayStateProvider(provider)
        lyricsTextView?.setPlayState(provider)
    }

    override fun updatePlayState() {
        // When playback is playing but the play button is not yet active, a not-paused state is
        // sent before super updates the button.
        if (!playButton.isActivated && PlaybackProvider.isPlaying()) {
            adViewHelper?.emitPauseState(false)
        }
        super.updatePlayState()
        pagerHelper?.setHolderActive(PlaybackProvider.isPlaying())
    }

    override val layoutId: Int get() {
        return R.layout.gz
    }

    /**
     * The ad is triggered only when the parent reports the skip took place; doPrevious below does
     * the same.
     */
    override fun doNext(): Boolean {
        val next = super.doNext()
        if (next) {
            triggerAudioPlayerAd()
        }
        return next
    }

    override fun doPrevious(): Boolean {
        val previous = super.doPrevious()
        if (previous) {
            triggerAudioPlayerAd()
        }
        return previous
    }

    override fun onProgressIndicator(seekBar: SeekBar?) {
        adViewHelper?.onPlayerResume()
    }

    /**
     * The playing flag goes to the ad controller unchanged, which keeps the pause ad in step with
     * the play button.
     */
    override fun onPlayPauseResult(isPlaying: Boolean) {
        adViewHelper?.emitPauseState(isPlaying)
    }
}
