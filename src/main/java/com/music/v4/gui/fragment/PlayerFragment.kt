/*
 * Abstract base for a player screen that mirrors the playback service in a ViewPager2 of media
 * pages, transport buttons, a seek bar, title and artist text and a lyrics view. PlaybackProvider
 * holds the real state: a PlaybackListener5 callback, registered on real resume and removed on
 * stop, drives refreshPlayerUI, updatePlayerUI and updatePlayingMedia, while swipes flow the other
 * way through a main-looper Handler that debounces pager syncs and plays the settled page's item.
 * Shared fields currentMedia, lastPlayMedia, needsUIUpdate and seekState decide when the UI is
 * redrawn or left alone. Views are bound in onActivityCreated, after onCreateView inflated
 * layoutId, and subclasses supply the adapter and override the open hooks.
 */
package com.music.v4.gui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager2.widget.ViewPager2
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.LikeStatusUpdateEvent
import com.music.player.eventbus.MediaUpdateEvent
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.feature.lyrics.AbsLyricsView
import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.feature.share.ShareUtils
import com.music.player.feature.windowmode.FullScreenPlayer
import com.music.player.gui.dialogs.BatteryOptimizationsDialog
import com.music.player.gui.dialogs.PlayingErrorPermissionDialog
import com.music.player.log.MediaPlayLogger
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.UnlockUtil
import com.music.player.module.base.util.getPlayModeDrawable
import com.music.player.module.base.util.getPlayModeText
import com.music.player.module.base.util.switchPlayMode
import com.music.player.module.base.util.checkIntercept
import com.music.player.module.base.widget.LikeButton
import com.music.player.module.base.widget.TextSeekBar
import com.music.player.module.playpage.material.PlayerMaterialViewModel
import com.music.player.permission.PlaybackExceptionHelper
import com.music.player.permission.ScopedResultListener
import com.music.v4.gui.base.BaseMusicFragment
import com.music.v4.gui.viewmodels.PlayerBaseViewModel
import com.music.v4.gui.viewmodels.PlayerMediaInfoViewModel
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail
import com.alvatix.util.ToastUtil
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.core.AppLog
import com.music.player.log.CustomLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.core.AnimatedPopup
import app.core.ActivityTracker2
import app.core.BottomSheetHelper
import app.core.PauseReason
import app.core.EventBusHelper
import app.core.FormatUtils
import app.core.IntentNavigator
import app.core.LyricsWrapper
import app.core.PermissionHelper
import app.core.PlayerTimingTracker
import app.core.PlaybackListener5
import app.core.PauseTracker
import app.core.ResourceHelper
import app.core.SessionTracker
import app.core.ShareResultListener
import app.core.TimeSource
import app.core.PlayQueueAdapter

/**
 * Without an override of createPagerAdapter the pager has no adapter, so every pagerAdapter call
 * below becomes a no-op through the safe calls.
 */
abstract class PlayerFragment : BaseMusicFragment() {
    /**
     * Stays null when the layout has no pager view, because setupPager stores the findViewById
     * result as is.
     */
    protected var viewPager: ViewPager2? = null
        private set
    /**
     * playButton and progressBar are non-null lateinit and are bound in onActivityCreated, so the
     * layout needs both and nothing may touch them before that step.
     */
    protected lateinit var playButton: ImageView
    protected lateinit var progressBar: ProgressBar
    protected var lyricsView: AbsLyricsView<*>? = null
        private set

    private var fullScreenButton: ImageView? = null
    private var likeButton: LikeButton? = null
    private var detailButton: View? = null
    private var shareButton: View? = null
    private var currentTimeView: TextView? = null
    private var durationView: TextView? = null
    private var playModeButton: ImageView? = null
    private var previousButton: ImageView? = null
    private var nextButton: ImageView? = null
    protected var pagerAdapter: AbsAudioPlayerPagerAdapter? = null
    protected var queueButton: View? = null
        private set
    /**
     * Set from PlaybackProvider on service updates and from the pager item when a drag settles;
     * needUpdatePlayerUI compares it with lastPlayMedia.
     */
    protected var currentMedia: MediaWrapper? = null
    /**
     * The media the UI was last rendered for; null forces needUpdatePlayerUI to report a change.
     */
    protected var lastPlayMedia: MediaWrapper? = null
    protected var mediaInfoViewModel: PlayerMediaInfoViewModel? = null
    protected var materialViewModel: PlayerMaterialViewModel? = null
    protected var playerBaseViewModel: PlayerBaseViewModel? = null
    protected var popupWindow: AnimatedPopup? = null
        private set
    private var titleView: TextView? = null
    private var artistView: TextView? = null
    /**
     * Written only in updatePlayingMedia and read by playStateProvider.isRunning.
     */
    protected var playingMedia: MediaWrapper? = null
    /**
     * Read from the "from_redirect" argument; it spares only the next finishIfNoMedia check, which
     * clears it.
     */
    private var fromRedirect = false
    /**
     * Mirrors the pager's scroll state so syncs are postponed while the user drags or a scroll
     * settles.
     */
    private var pagerScrollState = ViewPager2.SCROLL_STATE_IDLE
    /**
     * Marks a gesture that began with a drag, so only a user swipe reaching idle schedules
     * playback of the new page, while programmatic setCurrentItem scrolls do not.
     */
    private var pagerDragging = false
    /**
     * Gate for updateProgress: while false, calls with playNext false are dropped; updatePlayerUI
     * sets it true last, updatePlayingMedia and onPageSelected clear it.
     */
    private var needsUIUpdate = false
    /**
     * Passed as the smooth-scroll flag to refreshPlayerUI on sliding-window updates and reset to
     * false right after each use.
     */
    private var slidingWindowUpdated = false
    protected var pendingPlay = false

    /**
     * isRunning is true when nothing is marked as playing, or when the playing media equals
     * currentMedia.
     */
    private var playStateProvider: TimeSource = object : TimeSource {
        override fun isPaused(): Boolean = PlaybackProvider.isPlaying()

        override fun getCurrentTime(): Long = PlaybackProvider.getTime()

        override fun isRunning(): Boolean = playingMedia == null || playingMedia == currentMedia
    }

    /**
     * Full-screen visibility changes re-evaluate page readiness, and seeks made in the full-screen
     * player are copied into this bar and time text.
     */
    private val fullScreenListener: FullScreenPlayer.Listener = object : FullScreenPlayer.Listener {
        override fun onFullScreenChanged(visible: Boolean) {
            checkResumePause()
        }

        override fun onSeek(progress: Long) {
            progressBar.progress = progress.toInt()
            currentTimeView?.text = FormatUtils.formatTime(progress)
        }
    }

    /**
     * Both are created in onActivityCreated, so onRealResume and onStop, which register and remove
     * them, must run after that.
     */
    private lateinit var serviceListener: PlaybackProvider.PlaybackListener
    private lateinit var serviceCallback: PlaybackListener5
    protected var scopedResultListener: ScopedResultListener? = null
    /**
     * Registered in onCreate, as the Activity Result API requires before the fragment starts;
     * stays null when no context is attached.
     */
    protected var folderPermissionLauncher: ActivityResultLauncher<Uri?>? = null

    /**
     * Runs on the main looper so each message may touch views; the three message ids play the
     * settled page, resync the pager, and refresh title and artist from the current page.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_UPDATE_PLAYER -> {
                    // The view may already be gone when a delayed message arrives.
                    val vp = viewPager ?: return
                    val currentItem = vp.currentItem
                    val item = pagerAdapter?.getItem(currentItem)
                    currentMedia = item
                    // currentMedia is set before the service reports back, so a later
                    // needUpdatePlayerUI compares against the swiped item.
                    PlaybackProvider.playMedia(item, true)
                }
                MSG_UPDATE_VIEWPAGER -> {
                    // 只更新ui
                    if (pagerScrollState == ViewPager2.SCROLL_STATE_IDLE) {
                        syncPagerPosition(true)
                    }
                }
                MSG_ON_PLAYING_MEDIA_CHANGED -> {
                    val vp = viewPager ?: return
                    val currentItem = vp.currentItem
                    val item = pagerAdapter?.getItem(currentItem)
                    if (item != null) {
                        onPlayingMediaChanged(item)
                    }
                }
            }
        }
    }
    /**
     * Moves NONE to CHANGING on touch start and to DONE on release; updateProgress consumes DONE
     * by skipping one update, so a position tick from before the seek cannot pull the bar back.
     */
    private var seekState = SEEK_NONE
    /**
     * Set by DoPowerAction and consumed by the MusicPlayEvent handler, which then resumes
     * playback.
     */
    private var waitingForPlayEvent = false
    private var loadingDrawable: CircularProgressDrawable? = null

    /**
     * Subclasses may swap the layout, but it must hold the ids bound in onActivityCreated.
     */
    protected open val layoutId: Int
        get() = R.layout.gz

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * 在子类实现，返回一个 Adapter
     *
     * @return new Adapter
     */
    protected open fun createPagerAdapter(): AbsAudioPlayerPagerAdapter? {
        return null
    }

    /**
     * Order matters: views are bound first, then the pager, then the subclass hook and click
     * wiring, so each step can use what the previous one created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = this.view ?: return
        //<editor-fold desc="Bind Views">
        lyricsView = view.findViewById(R.id.agc)
        playButton = view.findViewById(R.id.bg)
        progressBar = view.findViewById(R.id.a26)
        queueButton = view.findViewById(R.id.b5)
        fullScreenButton = view.findViewById(R.id.bf)
        likeButton = view.findViewById(R.id.b6)
        detailButton = view.findViewById(R.id.bl)
        shareButton = view.findViewById(R.id.bh)
        currentTimeView = view.findViewById(R.id.a10)
        durationView = view.findViewById(R.id.a11)
        playModeButton = view.findViewById(R.id.b_)
        previousButton = view.findViewById(R.id.bi)
        nextButton = view.findViewById(R.id.be)
        titleView = view.findViewById(R.id.a7g)
        artistView = view.findViewById(R.id.a7f)
        //</editor-fold>
        setupPager()
        onRootViewCreated(view)
        initActions()
        // Done here because lyricsView has only just been bound.
        setPlayStateProvider(playStateProvider)
        fromRedirect = arguments?.getBoolean("from_redirect", false) == true

        // In onStateChanged, updateCurrentMedia runs last because updatePlayerUI must compare
        // lastPlayMedia with currentMedia before it is overwritten.
        serviceCallback = object : PlaybackListener5() {

            override fun onPositionChanged(progress: Long) {
                updateProgress(progress, true)
            }

            override fun onStateChanged() {
                updatePlayerUI()
                finishIfNoMedia()
                updateCurrentMedia()
            }

            override fun onError(code: Int, detail: PlaybackExceptionDetail?) {
                onPlaybackError(code, detail)
            }

            // The list size stored in the view model is what isPagerOutOfSync compares with the
            // adapter's item count.
            override fun onSlidingWindowDataUpdate(list: IntArray?) {
                currentMedia = PlaybackProvider.getCurrentMedia()
                playerBaseViewModel?.setIndex(PlaybackProvider.getMediaListSize())
                refreshPlayerUI(slidingWindowUpdated)
                // Removing before sending coalesces bursts of updates into one pending title
                // refresh.
                handler.removeMessages(MSG_ON_PLAYING_MEDIA_CHANGED)
                handler.sendEmptyMessage(MSG_ON_PLAYING_MEDIA_CHANGED)
                AppLog.logInfo(TAG, "onSlidingWindowDataUpdate")
                slidingWindowUpdated = false
                // Checked after the pager refresh so the playing-media views change only when the
                // media itself changed.
                if (needUpdatePlayerUI()) {
                    updatePlayingMedia(currentMedia)
                    updateCurrentMedia()
                }
            }
        }
        // When the provider invokes this listener, the callback is re-registered and, with a
        // non-empty list, the whole UI is rebuilt.
        serviceListener = PlaybackProvider.PlaybackListener { registerServiceCallback() }
        FullScreenPlayer.addListener(fullScreenListener)

        // Any source containing "notification_bar" counts as a notification click;
        // logNotificationClick then tells the variants apart.
        val source = getActionSource()
        if (source?.contains("notification_bar") == true) {
            PlaybackProvider.getCurrentMedia()?.let { logNotificationClick(it) }
        }
        observeViewModels()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context neither the listener nor the launcher exist, and the later uses of
        // both are null-guarded.
        context?.let {
            scopedResultListener = ScopedResultListener(it)
            folderPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.OpenDocumentTree(),
                scopedResultListener!!
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration here pairs with unregistering in onDestroyView, once per view lifetime.
        EventBusHelper.register(this)
        activity?.let {
            // The view models are scoped to the activity, so fragments of the same activity share
            // the same instances.
            val provider = ViewModelProvider(it)
            mediaInfoViewModel = provider.get(PlayerMediaInfoViewModel::class.java)
            materialViewModel = provider.get(PlayerMaterialViewModel::class.java)
            playerBaseViewModel = provider.get(PlayerBaseViewModel::class.java)
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        folderPermissionLauncher?.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FullScreenPlayer.removeListener(fullScreenListener)
        EventBusHelper.unregister(this)
        // Clearing it makes the next view treat the current media as changed and redraw
        // everything.
        lastPlayMedia = null
    }

    /**
     * Hiding and showing are treated like pausing and resuming, so hidden fragments stop
     * listening.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onRealPause()
        } else {
            onRealResume()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeStatusUpdateEvent) {
        // A batch event and a single event are handled alike: the in-library flag is copied onto
        // the provider's current media, since the event carries objects equal to it by equals, not
        // necessarily the same instance.
        val mediaWrappers = event.mediaWrappers
        if (mediaWrappers != null) {
            for (mediaWrapper in mediaWrappers) {
                if (mediaWrapper == PlaybackProvider.getCurrentMedia()) {
                    PlaybackProvider.getCurrentMedia()
                        ?.setInLibrary(mediaWrapper.isInLibrary())
                    break
                }
            }
        } else {
            if (PlaybackProvider.getCurrentMedia() == event.mediaWrapper) {
                PlaybackProvider.getCurrentMedia()
                    ?.setInLibrary(event.mediaWrapper!!.isInLibrary())
            }
        }
        // The like button is refreshed even when no media matched.
        likeButton?.setMedia(PlaybackProvider.getCurrentMedia())
    }

    override fun onRealPause() {
        super.onRealPause()
        AppLog.logInfo(TAG, "onRealPause")
        checkResumePause()
    }

    override fun onRealResume() {
        // A hidden fragment is not registered with the service; onHiddenChanged calls back here
        // once it is shown.
        if (isHidden) {
            return
        }
        AppLog.logInfo(TAG, "onRealResume")
        super.onRealResume()
        SessionTracker.getInstance().trackPage(playPageName)
        // These registrations pair with the removals in onStop.
        PlaybackProvider.addPlaybackListener(true, serviceListener)
        PlaybackProvider.registerPlaybackUpdates(serviceCallback)

        checkResumePause()
        refreshWebSearchItems()
        // playNext true bypasses the needsUIUpdate gate so the bar is redrawn at once.
        updateProgress(PlaybackProvider.getTime(), true)
    }

    /**
     * Snapshot of the current media. A later onSlidingWindowDataUpdate then refreshes only if the media
     * actually changed.
     */
    override fun onResume() {
        super.onResume()
        lastPlayMedia = PlaybackProvider.getCurrentMedia()
        setPlayStateProvider(playStateProvider)
    }

    override fun onStop() {
        super.onStop()
        PlaybackProvider.removePlaybackListener(serviceListener)
        PlaybackProvider.unregisterPlaybackUpdates(serviceCallback)
        // A null provider detaches the lyrics view from the playback clock while stopped.
        setPlayStateProvider(null)
    }

    protected open fun checkResumePause() {
        AppLog.logInfo(
            TAG,
            "checkResumePauseWithFullScreenPlayer realResumed: " + realResumed + " isShowing: " + FullScreenPlayer.isActive()
        )
        // Pages are ready only while the fragment is really resumed and the full-screen player is
        // inactive; opening full screen therefore calls disableReady.
        if (realResumed && !FullScreenPlayer.isActive()) {
            pagerAdapter?.enableReady()
        } else {
            pagerAdapter?.disableReady()
        }
    }

    /**
     * Debounce: earlier pending syncs are dropped, so only the last call within the delay runs;
     * the delay comes from PlayQueueAdapter for the item count, 0 when there is no adapter.
     */
    protected fun scheduleViewPagerUpdate() {
        handler.removeMessages(MSG_UPDATE_VIEWPAGER)
        val msg = handler.obtainMessage(MSG_UPDATE_VIEWPAGER)
        val delay = PlayQueueAdapter.getInstance().getLoadDelay(pagerAdapter?.itemCount ?: 0)
        handler.sendMessageDelayed(msg, delay)
    }

    /**
     * Called from the MediaUpdateEvent handler when the current media's metadata changed.
     */
    protected open fun onMediaUpdated(media: MediaWrapper) {
        val title = media.title
        updateTitleText(title)
        updateArtistText(media)
        onMediaInfoChanged(media)
    }

    /**
     * Finishes the host activity when there is no media, or when the media is a video that does
     * not carry flag 4 (play as audio): such a video belongs to the video player. The redirect flag
     * spares only the first such check because it is cleared right after.
     */
    protected open fun finishIfNoMedia() {
        val currentMedia = PlaybackProvider.getCurrentMedia()
        val isVideo = currentMedia != null && currentMedia.isVideoType
        val isFlagged = currentMedia != null && currentMedia.hasFlag(4)
        // Example: an audio item without that flag gives isVideo false and non-null media, so the
        // condition fails and the activity stays; a null media with fromRedirect false finishes
        // it.
        if ((currentMedia == null || isVideo) && !isFlagged && !fromRedirect) {
            activity?.finish()
        }
        // Cleared unconditionally, so the redirect exemption lasts for one check only.
        fromRedirect = false
    }

    open fun onLyricsLoaded(media: MediaWrapper, lyricsInfo: LyricsInfo?) {}

    private fun setupPager() {
        val vp: ViewPager2? = view?.findViewById(R.id.a7e)
        vp?.let {
            pagerAdapter = createPagerAdapter()
            it.adapter = pagerAdapter
            // ViewPager2 keeps its RecyclerView as its first child, which is why child 0 is
            // inspected.
            if (it.childCount > 0) {
                val child = it.getChildAt(0)
                if (child is RecyclerView) {
                    // 禁用item动画
                    child.itemAnimator = null
                    // Nested scrolling is turned off for the inner RecyclerView as well.
                    child.isNestedScrollingEnabled = false
                    // 禁用预取机制
                    child.layoutManager?.isItemPrefetchEnabled = false
                }
            }
        }
        viewPager = vp
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                pagerScrollState = state
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pagerDragging = true
                }

                // Every return to idle schedules a pager resync; only one that ends a drag also
                // schedules playback of the new page.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    scheduleViewPagerUpdate()
                    if (pagerDragging) {
                        schedulePlayerUpdate()
                    }
                    // Reset so that the next programmatic scroll does not look like a user swipe.
                    pagerDragging = false
                }
            }


            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val item = pagerAdapter?.getItem(position)
                if (item != null) {
                    // Selecting a page whose item differs from lastPlayMedia clears the gate, so
                    // updateProgress calls with playNext false are dropped until updatePlayerUI
                    // sets it again.
                    if (lastPlayMedia == null || item != lastPlayMedia) {
                        needsUIUpdate = false
                    }
                }
            }
        })
    }

    /**
     * 检测页面是否需要更新
     *
     * @return 是否更新
     */
    private val isPagerOutOfSync: Boolean
        get() {
            // Example: an adapter with 5 items against a stored list size of 6 reports out of sync
            // at once; with equal counts it falls back to the media comparison.
            val adCount = pagerAdapter?.itemCount
            if (adCount != playerBaseViewModel?.index) {
                return true
            }
            return needUpdatePlayerUI()
        }

    /**
     * With an empty list only the callback is registered; otherwise the UI is rebuilt without
     * animated scrolling, in the same order as onStateChanged.
     */
    private fun registerServiceCallback() {
        PlaybackProvider.registerPlaybackUpdates(serviceCallback)
        if (PlaybackProvider.getMediaListSize() != 0) {
            currentMedia = PlaybackProvider.getCurrentMedia()
            refreshPlayerUI(false)
            updatePlayerUI()
            finishIfNoMedia()
            updateCurrentMedia()
        }
    }

    protected open fun logNotificationClick(media: MediaWrapper) {
        val actionSource = getActionSource()
        // Only the exact headphone source uses the dedicated report; every other notification
        // source goes through reportDestination.
        if ("notification_bar_headphone_access" == actionSource) {
            val category = media.category
            MediaPlayLogger.reportNotificationBar(
                "click_notification_bar",
                category,
                media,
                "notification_bar",
                "headphone_access"
            )
        } else {
            val category = media.category
            MediaPlayLogger.reportDestination(
                "click_notification_bar",
                category,
                "notification_bar",
                media
            )
        }
    }

    private fun onRootClick(view: View) {
        hideMaterialForAudio()
    }

    private fun onPlayPauseClick(view: View) {
        doPlayPause()
        showBatteryDialog(true)
    }

    open fun onProgressIndicator(seekBar: SeekBar?) {}

    /**
     * While disconnected, a spinner shows and the toggle is deferred to the connection listener; a
     * null result from doPlayPauseInner, meaning blocked, reaches onPlayPauseResult as false.
     */
    protected open fun doPlayPause() {
        if (!PlaybackProvider.isConnected()) {
            showLoading()
            CustomLogger.reportEvent("loading", "base_player", null)
            PlaybackProvider.addConnectionListenerQuietly { finishPlayPause() }
        } else {
            onPlayPauseResult(doPlayPauseInner() == true)
        }
    }

    private fun finishPlayPause() {
        onPlayPauseResult(doPlayPauseInner() == true)
        hideLoading()
    }

    /**
     * Returns true when playback was running and is now paused, false when play was started, and
     * null when the intercept check or the unlock check stopped it.
     */
    protected fun doPlayPauseInner(): Boolean? {
        SessionTracker.getInstance().trackPage(this.playPageName)
        val wasPlaying: Boolean
        if (PlaybackProvider.isPlaying()) {
            // The pause reason is recorded before pausing.
            PauseTracker.recordPause(true, PauseReason.PLAY)
            PlaybackProvider.setPaused(true)
            wasPlaying = true
        } else {
            val needInterrupt: Boolean = checkIntercept(
                PlaybackProvider.getCurrentMedia(),
                mActivity, true
            ) { actualMedia, needChange ->
                if (needChange) {
                    PlaybackProvider.replaceItemAndPlay(
                        actualMedia,
                        PlaybackProvider.getCurrentMedia()
                    )
                }
            }
            if (needInterrupt) {
                return null
            }
            //处理解锁，返回是否可播放
            if (!UnlockUtil.checkUnlockPlay(
                    PlaybackProvider.getCurrentMedia(), this.activity,
                    getActionSource(), "unlock_mini_bar_or_detail_click_play", null
                )
            ) {
                return null
            }
            PlaybackProvider.play2()
            wasPlaying = false
        }
        // Refreshed after the toggle so the button and pages show the new state.
        updatePlayState()
        hideMaterialForAudio()
        return wasPlaying
    }

    /**
     * Receives true when the click paused playback, false when it started it or was blocked.
     */
    protected open fun onPlayPauseResult(isPlaying: Boolean) {}

    protected fun showLoading() {

        // The drawable is created once and reused on later calls, replacing the play icon while
        // waiting.
        if (loadingDrawable == null) {
            loadingDrawable = CircularProgressDrawable(playButton.context)
            loadingDrawable!!.setColorSchemeColors(
                ResourceHelper.getInstance().getColorById(com.android.crashx.R.color.white)
            )
            loadingDrawable!!.centerRadius = 24.0f
            loadingDrawable!!.strokeWidth = 5.0f
        }
        playButton.setImageDrawable(loadingDrawable)
        loadingDrawable!!.start()
    }

    protected fun hideLoading() {
        // The icon is restored only when the spinner is still running, so a second call changes
        // nothing.
        if (loadingDrawable!!.isRunning) {
            loadingDrawable!!.stop()
            playButton.setImageResource(R.drawable.qq)
        }
    }

    private fun onQueueClick(view: View) {
        hideMaterialForAudio()
        PlaylistLogger.reportWithOperationSource("click_queue", null, playSource)
        // The sheet's callbacks update the mode icon when the mode changes there and offer the
        // battery dialog when an item is tapped.
        val playingListDialog = PlayingListFragment()
        playingListDialog.onModeChanged = {
            playModeButton?.setImageDrawable(
                getPlayModeDrawable(
                    PlaybackProvider.getAudioPlayMode()
                )
            )
        }
        playingListDialog.onItemClick = {
            showBatteryDialog(true)
        }
        BottomSheetHelper.show(activity, playingListDialog, "playing_list")
    }

    private fun showBatteryDialog(show: Boolean) {
        val activity = activity
        //仅处理Minbar页面的
        if (this is MiniPlayerFragment && show) {
            activity?.let { BatteryOptimizationsDialog.showIfEligible(it, playSource) }
        }
    }

    private fun onFullScreenClick(view: View) {
        FullScreenPlayer.enter()
    }

    private fun onLikeClick(view: View) {
        toggleLike()
    }

    private fun toggleLike() {
        val mediaWrapper: MediaWrapper? = PlaybackProvider.getCurrentMedia()
        if (mediaWrapper == null) {
            return
        }
        hideMaterialForAudio()
        SessionTracker.getInstance().trackPage(playPageName)
        // Read before updateFavorite, so it holds the pre-toggle state: media not in the library
        // gives true, the liked toast and animation, and the tip bubble.
        val needLike = !mediaWrapper.isInLibrary
        PlaybackProvider.updateFavorite()
        //toast 提示收藏或取消收藏
        if (this.view != null) {
            ToastUtil.show(if (needLike) R.string.ro else R.string.rq)
        }
        val button = likeButton ?: return
        button.animateLike(mediaWrapper, needLike)
        //添加收藏成功气泡浮层
        if (this !is LyricsFragment && this !is MiniPlayerFragment) {
            if (needLike) {
                showLikeTip(button)
            }
        }
    }

    private fun showLikeTip(view: View) {
        // The popup is created once; it is not shown again while already showing or while the
        // activity is finishing.
        if (popupWindow == null) {
            popupWindow = AnimatedPopup(mActivity)
        }
        if (!mActivity.isFinishing && popupWindow != null && !popupWindow!!.isShowing) {
            popupWindow!!.showAt(view)
        }
    }

    private fun onShareClick(view: View) {
        hideMaterialForAudio()
        ShareUtils.showMediaShareDialog(
            context,
            PlaybackProvider.getCurrentMedia(),
            playSource,
            object : ShareResultListener {
                // The share result is ignored.
                override fun onResult(result: String?) {}
            })
    }

    private fun onDetailClick(view: View) {
        IntentNavigator.openEqualizer(activity, "play_detail")
    }

    private fun onPlayModeClick(view: View) {
        togglePlayMode()
    }

    private fun togglePlayMode() {
        hideMaterialForAudio()
        // A null result from switchPlayMode means the mode did not change, so neither icon nor
        // toast is updated.
        val newMode = switchPlayMode() ?: return
        val modeInt = newMode.toInt()
        playModeButton?.setImageDrawable(getPlayModeDrawable(modeInt))
        ToastUtil.showText(getPlayModeText(modeInt), 2)
    }

    private fun onPreviousClick(view: View) {
        doPrevious()
    }

    /**
     * Returns whether a previous item existed; when none exists the user gets a toast and playback
     * is untouched.
     */
    protected open fun doPrevious(): Boolean {
        AppLog.logInfo(TAG, "doPrevious")
        PlayerTimingTracker.markOperation("User Previous")
        hideMaterialForAudio()
        SessionTracker.getInstance().trackPage(playPageName)
        val hasPrevious = PlaybackProvider.hasPrevious2()
        if (hasPrevious) {
            PlaybackProvider.previous(clickSource, true)
        } else {
            ToastUtil.show(R.string.la)
            return false
        }
        return true
    }

    private fun onNextClick(view: View) {
        doNext()
        showBatteryDialog(true)
    }

    /**
     * Same as doPrevious, in the forward direction.
     */
    protected open fun doNext(): Boolean {
        AppLog.logInfo(TAG, "doNext")
        PlayerTimingTracker.markOperation("User Next")
        hideMaterialForAudio()
        SessionTracker.getInstance().trackPage(playPageName)
        val hasNext = PlaybackProvider.hasNext2()
        if (hasNext) {
            PlaybackProvider.next(clickSource, true)
        } else {
            ToastUtil.show(R.string.rc)
            return false
        }
        return true
    }

    protected open fun initActions() {
        val rootView = view
        if (rootView != null) {
            rootView.setOnClickListener { view -> onRootClick(view) }
        }

        // The seek listener is attached only when the progress view is a SeekBar; a plain
        // ProgressBar stays display-only.
        val seekBar = progressBar as? SeekBar
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Belongs to this listener instance, so the drag event is logged once per view, and
            // only once media existed.
            private var dragLogged = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The indicator text follows the thumb only while a drag is in progress.
                if (seekState == SEEK_CHANGING) {
                    val seekBar1 = seekBar as? TextSeekBar
                    seekBar1?.setIndicatorContent(FormatUtils.formatTime(progress.toLong()))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                this@PlayerFragment.seekState = SEEK_CHANGING
                SessionTracker.getInstance().trackPage(this@PlayerFragment.playPageName)
                val curr: MediaWrapper? = PlaybackProvider.getCurrentMedia()
                if (curr != null) {
                    if (!dragLogged) {
                        MediaPlayLogger.reportDestination(
                            "drag_media_adjustment",
                            curr.category,
                            this@PlayerFragment.playSource,
                            curr
                        )
                    }
                    this.dragLogged = true
                }
                materialViewModel?.postPlayState(true, false)
            }

            // Seeks the service to the released position; SEEK_DONE then makes the next
            // updateProgress call skip one tick.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                this@PlayerFragment.seekState = SEEK_DONE
                val extraTrigger = this@PlayerFragment is LyricsFragment


                val progress = seekBar?.progress?.toLong() ?: 0
                PlaybackProvider.setTime(progress)
                currentTimeView?.text = FormatUtils.formatTime(progress)

                val seekBar1 = seekBar as? TextSeekBar
                seekBar1?.setIndicatorContent(null)

                if (materialViewModel != null) {
                    val isVideoBackground = materialViewModel?.isVideoBackground() == true
                    // The second flag is true only with a video background on a page other than
                    // the lyrics page.
                    materialViewModel!!.postPlayState(
                        true, isVideoBackground &&
                                extraTrigger == false
                    )
                }
                onProgressIndicator(seekBar)
            }
        })
        playButton.setOnClickListener { view -> onPlayPauseClick(view) }
        queueButton?.setOnClickListener { view ->
            onQueueClick(view)
        }
        fullScreenButton?.setOnClickListener { view ->
            onFullScreenClick(view)
        }
        likeButton?.setOnClickListener { view ->
            onLikeClick(view)
        }
        detailButton?.setOnClickListener { view ->
            onDetailClick(view)
        }
        shareButton?.setOnClickListener { view ->
            onShareClick(view)
        }
        playModeButton?.setOnClickListener { view ->
            onPlayModeClick(view)
        }
        previousButton?.setOnClickListener { view ->
            onPreviousClick(view)
        }
        nextButton?.setOnClickListener { view ->
            onNextClick(view)
        }
    }

    /**
     * Default logging names; subclasses override them to report their own page.
     */
    protected open val playSource: String
        get() = "play_detail"

    protected open val clickSource: String
        get() = "audio_player_click"

    open val playPageName: String
        get() = "play_detail_normal"

    protected open fun onRootViewCreated(root: View) {}

    /**
     * Observers are bound to viewLifecycleOwner so they stop with the view; null values are
     * ignored.
     */
    protected open fun observeViewModels() {
        mediaInfoViewModel?.lyricsInfo?.observe(
            viewLifecycleOwner,
            { it?.let { lyrics -> onLyricsLoaded(lyrics.media, lyrics.info) } })
        mediaInfoViewModel?.playingMediaLive?.observe(
            viewLifecycleOwner,
            { it?.let { media -> onMediaTitleUpdate(media) } })
    }

    open fun updatePlayingMedia(curPlayingMedia: MediaWrapper?) {
        playingMedia = curPlayingMedia
        // When the view model reports a media change, the old lyrics are hidden and reset.
        if (mediaInfoViewModel?.updateMedia(curPlayingMedia) == true) {
            hideLyrics()
        }
        curPlayingMedia?.let {
            onPlayingMediaChanged(it)
        }
        needsUIUpdate = false
        // The progress is reset to 0 only when the media differs from the last rendered one;
        // playNext true passes the just-cleared gate.
        if (curPlayingMedia != lastPlayMedia) {
            updateProgress(0L, true)
        }
    }

    protected open fun hideLyrics() {
        lyricsView?.visibility = View.GONE
        lyricsView?.reset(null)
    }

    open fun onPlayingMediaChanged(wrapper: MediaWrapper) {
        val title = wrapper.title
        updateTitleText(title)
        // The detail button shows only for media that is not a local URI, has a supported format
        // and is not an audio file.
        detailButton?.visibility = if (!wrapper.isLocalUri &&
            wrapper.isSupportedFormat() && !wrapper.isAudioFile
        ) View.VISIBLE else View.GONE
        mediaInfoViewModel?.selectMedia(wrapper)
        updateArtistText(wrapper)
        // The title tag caches the last media, so onMediaInfoChanged fires once per distinct media
        // by equals.
        if (titleView?.tag != wrapper) {
            titleView?.tag = wrapper
            onMediaInfoChanged(wrapper)
        }
    }

    private fun updateTitleText(title: String) {
        //仅文字发生更停的时候才更新ui提升性能
        val text = titleView?.getText()
        if (java.lang.String.valueOf(text) != title) {
            titleView?.text = title
        }
    }


    private fun updateArtistText(wrapper: MediaWrapper) {
        // The tag records which media the artist text belongs to.
        artistView?.tag = wrapper
        artistView?.text = getDisplayArtist(wrapper)
    }

    open fun onMediaInfoChanged(wrapper: MediaWrapper) {}

    /**
     * The time and length are clamped at 0; with no current media nothing changes.
     */
    protected open fun updateProgress(updateTime: Long, playNext: Boolean) {
        val curr = PlaybackProvider.getCurrentMedia()
        if (curr == null) return
        val time = Math.max(updateTime, 0L)
        val length = Math.max(PlaybackProvider.getLength(), 0L)
        // Example: after a seek released at 90000, a tick of 30000 finds SEEK_DONE, resets it to
        // NONE and returns, so the bar stays at 90000.
        if (!needsUIUpdate && !playNext) {
            return
        }
        progressBar.max = length.toInt()
        // A zero length leaves the previous duration text in place.
        if (length != 0L) {
            durationView?.text = FormatUtils.formatTime(length)
        }
        if (seekState == SEEK_DONE) {
            seekState = SEEK_NONE
            return
        }
        // While dragging, the bar is left to the thumb, but the time text still follows playback.
        if (seekState != SEEK_CHANGING) {
            progressBar.progress = time.toInt()
        }
        currentTimeView?.text = FormatUtils.formatTime(time)
        // Lyrics advance only during playback, and only when visible.
        if (PlaybackProvider.isPlaying()) {
            updateLyricsProgress(Math.max(updateTime, 0L))
        }
    }

    protected open fun updateLyricsProgress(time: Long) {
        if (lyricsView != null && lyricsView!!.visibility == View.VISIBLE) {
            lyricsView?.updateProgress(time, true)
        }
    }

    /**
     * 更新界面
     *
     * @param isSlidingWindowChange 滑动窗口触发
     */
    protected fun refreshPlayerUI(isSlidingWindowChange: Boolean) {
        // Nothing happens when the pager is in sync; during a drag or a settle the sync is
        // deferred, otherwise it runs now, animated only for sliding-window changes.
        if (!isPagerOutOfSync) {
            return
        }
        if (pagerScrollState == ViewPager2.SCROLL_STATE_DRAGGING || pagerScrollState == ViewPager2.SCROLL_STATE_SETTLING) {
            scheduleViewPagerUpdate()
        } else {
            syncPagerPosition(isSlidingWindowChange)
        }
    }

    /**
     * updateMediaList maps the current item to the page it should show. A negative index, or one
     * equal to the current item, means no scroll.
     */
    protected fun syncPagerPosition(slidingWindowChange: Boolean) {
        // Without an attached activity the pager is not touched.
        if (mActivity == null) return
        if (isPagerOutOfSync) {
            val index: Int? = viewPager?.currentItem
            val position: Int? = index?.let { pagerAdapter?.updateMediaList(it) }
            // Example: current item 3 with a returned position of 5 scrolls to 5; a return of 3 or
            // of -1 leaves the pager alone.
            if (position == null || position < 0 || position == viewPager?.currentItem) {
                return
            }
            scrollToPage(position, slidingWindowChange)
        }
    }

    protected open fun scrollToPage(position: Int, slidingWindowChange: Boolean) {
        // Scrolling is smooth only when the flag is true.
        viewPager?.setCurrentItem(position, slidingWindowChange)
    }

    protected open fun updatePlayState() {
        // The activated state follows isPlaying, and the pages refresh for the new state.
        playButton.isActivated = PlaybackProvider.isPlaying()
        pagerAdapter?.refreshOnPlayStateChange()
    }

    protected open fun updateCurrentMedia() {
        // Marks the current media as rendered, so needUpdatePlayerUI returns false until the media
        // changes.
        lastPlayMedia = currentMedia
    }

    protected fun updatePlayerUI() {
        updatePlayState()
        playModeButton?.setImageDrawable(getPlayModeDrawable(PlaybackProvider.getAudioPlayMode()))
        // isVideoMedia decides whether the full-screen button shows.
        fullScreenButton?.visibility = if (isVideoMedia) View.VISIBLE else View.GONE
        val wrapper = PlaybackProvider.getCurrentMedia()
        if (wrapper != null) likeButton?.setMedia(wrapper)
        if (needUpdatePlayerUI()) {
            updatePlayingMedia(wrapper)
        }
        // Set after updatePlayingMedia has cleared it, so later updateProgress calls go through.
        needsUIUpdate = true
    }

    protected val isVideoMedia: Boolean
        get() {
            val curr: MediaWrapper? = PlaybackProvider.getCurrentMedia()
            // True when the current media has a local URI.
            return curr != null && curr.isLocalUri
        }

    private fun needUpdatePlayerUI(): Boolean {
        var result = false
        // Example: last null gives true, current null gives true, two items unequal by equals give
        // true, and two equal items give false.
        if (lastPlayMedia == null) {
            result = true
            AppLog.logInfo(TAG, "needUpdatePlayerUI mLastPlayMediaWrap=null")
        } else if (currentMedia == null) {
            result = true
            AppLog.logInfo(TAG, "needUpdatePlayerUI mCurPlayMediaWrapper=null")
        } else if (lastPlayMedia != currentMedia) {
            result = true
            AppLog.logInfo(TAG, "needUpdatePlayerUI mLastPlayMediaWrap != mCurPlayMediaWrapper")
        }
        return result
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MusicPlayEvent) {
        // When no power pause is pending, the event only resumes continue-play items with
        // isVideoMedia true.
        if (!waitingForPlayEvent) {
            if (event.isContinuePlay &&
                this.isVideoMedia
            ) {
                PlaybackProvider.play2()
            }
            return
        }
        // Without storage permission for such media the flag stays set, so a later event tries
        // again.
        if (!PermissionHelper.hasStoragePermission() && this.isVideoMedia) {
            return
        }
        // doPlayPause toggles, so it is called only when not playing, else it would pause.
        if (!PlaybackProvider.isPlaying()) {
            doPlayPause()
        }
        showNotificationTip()
        waitingForPlayEvent = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MediaUpdateEvent) {
        val curr: MediaWrapper? = PlaybackProvider.getCurrentMedia()
        if (curr == null) {
            return
        }
        // Media is matched by comparing its URI string with the event's URL.
        if (curr.uri.toString() == event.url) {
            onMediaUpdated(curr)
            pagerAdapter?.notifyMediaChanged(curr)
        }
    }

    private fun showNotificationTip() {
        IntentNavigator.showNotificationTip(activity)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshWebSearchItems() {
        val curr: MediaWrapper? = PlaybackProvider.getCurrentMedia()
        if (curr == null) {
            return
        }
        // The whole adapter is rebuilt only for a selected local-URI item in the "web_search"
        // category.
        if (curr.isLocalUri() &&
            "web_search" == curr.category &&
            curr.isSelected()
        ) {
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    private fun schedulePlayerUpdate() {
        PlayerTimingTracker.markOperation("Slide")
        // The 300 ms debounce means quick successive swipes play only the final page, while title
        // updates are sent at once.
        handler.removeMessages(MSG_UPDATE_PLAYER)
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PLAYER, DELAY_UPDATE_PLAYER.toLong())

        //下游同步更新ui
        handler.removeMessages(MSG_ON_PLAYING_MEDIA_CHANGED)
        handler.sendEmptyMessage(MSG_ON_PLAYING_MEDIA_CHANGED)
    }

    private fun onMediaTitleUpdate(media: MediaWrapper) {
        // Updates for media that is no longer current are ignored.
        if (media != PlaybackProvider.getCurrentMedia()) {
            return
        }
        val title = media.title
        updateTitleText(title)
        updateArtistText(media)
    }

    private fun getDisplayArtist(media: MediaWrapper): String {
        var info = media.artistForDisplay
        // A null or blank artist falls back to a string resource.
        if (info.isNullOrBlank()) {
            info = MusicPlayerApplication.getAppContext().getString(R.string.a85)
        }
        return info
    }

    protected fun processKaraOk(fromUi: Boolean = false) {}

    protected fun hideMaterialForAudio() {
        // Exact class match, so subclasses of AudioPlayerFragment are excluded.
        if (javaClass == AudioPlayerFragment::class.java) {
            if (materialViewModel?.isVideoBackground() == true) {
                materialViewModel?.postUiState(true)
            }
        }
    }

    protected open fun setPlayStateProvider(provider: TimeSource?) {
        lyricsView?.setPlayState(provider)
    }

    protected fun showFolderPermissionDialog(detail: PlaybackExceptionDetail?) {
        CoroutineScope(Dispatchers.Main).launch {
            // When no URI comes back, the playback state is reset and the stored detail cleared
            // without showing the dialog.
            val uri = PlaybackExceptionHelper.checkScopedPermission(context, detail)
            if (uri == null) {
                PlaybackExceptionHelper.resetPlaybackState(detail)
                PlaybackExceptionHelper.clearDetail()
                return@launch
            }
            // The detail goes to the result listener before the shared one is cleared, so the
            // folder-picker result can still refer to it.
            if (scopedResultListener != null) scopedResultListener!!.setDetail(detail)
            PlaybackExceptionHelper.clearDetail()
            val fragment = PlayingErrorPermissionDialog()
            fragment.setListener(object : PlayingErrorPermissionDialog.PermissionActionListener {
                override fun onGranted() {
                    // The picker launches only while the fragment is resumed.
                    if (this@PlayerFragment.isResumed) {
                        folderPermissionLauncher?.launch(uri)
                    }
                }


                override fun onHidden() {
                    if (PlaybackExceptionHelper.hideNonReadableMedia(detail)) {
                        ToastUtil.show(R.string.qb)
                    }
                }

                override fun onDismissed(success: Boolean) {
                    // A dismissal after success needs no cleanup; otherwise the state is reset and
                    // the denial reported.
                    if (success) return
                    PlaybackExceptionHelper.resetPlaybackState(detail)
                    PlaybackExceptionHelper.onPermissionDenied(detail)
                }
            })
            fragment.setSourceTag(getScreen())
            BottomSheetHelper.show(
                ActivityTracker2.getTopActivity(),
                fragment,
                "PlayingErrorPermissionDialog"
            )
        }
    }

    protected open fun onPlaybackError(code: Int, detail: PlaybackExceptionDetail?) {}

    private class DoPowerAction(private val fragment: PlayerFragment) : Function0<Unit> {
        /**
         * The pending flag makes the next MusicPlayEvent resume playback, and the POWER pause
         * reason is recorded before pausing.
         */
        override fun invoke() {
            fragment.waitingForPlayEvent = true
            PauseTracker.recordPause(true, PauseReason.POWER)
            PlaybackProvider.pause()
        }
    }

    /**
     * The message ids key the handler's debounced work, the delay is in milliseconds as Handler
     * expects, and the SEEK values are the states of seekState.
     */
    companion object {
        private const val TAG = "PlayerFragment"
        private const val MSG_UPDATE_PLAYER = 1001
        private const val MSG_UPDATE_VIEWPAGER = 1002
        private const val MSG_ON_PLAYING_MEDIA_CHANGED = 1003
        private const val DELAY_UPDATE_PLAYER = 300
        private const val SEEK_NONE = 0
        private const val SEEK_CHANGING = 1
        private const val SEEK_DONE = 2
    }
}
