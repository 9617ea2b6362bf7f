/*
 * Base for playlist screens: a collapsing header above a list of media, with one action row put
 * ahead of the media, plus playback, download and menu handling. onCreateView injects dependencies
 * and registers the media listener and event bus, and onDestroyView removes them again.
 * onActivityCreated binds the header views and wires the app bar, and onDataLoaded then fills the
 * header, cover and menu. Playback and selection callbacks record playMode, currentMedia and
 * pendingMedia, which the event-bus handlers later read back to resume playback or start a
 * download. Subclasses supply the subtitle and cover image.
 */
package com.music.v4.gui.fragment.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.eventbus.StoragePermissionEvent
import com.music.player.eventbus.UnlockPlaySuccessEvent
import com.music.player.gui.behavior.RecyclerViewScrollableBehavior
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.buildPlaylistUpdateEvent
import com.music.player.module.base.util.openSongPlayer
import com.music.player.module.base.util.playMedia
import com.music.player.module.base.util.startDownload
import com.music.player.module.base.widget.LarkWidgetToolbar
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.PlayAllViewHolder
import com.music.v4.gui.mixlist.viewholder.PlaylistOperationViewHolder
import com.music.v4.gui.model.PlaylistInfo
import app.core.AppLog
import app.core.ComponentProvider2
import app.core.DownloadCallback
import app.core.EventBusHelper
import app.core.IntentNavigator
import app.core.ListItem
import app.core.ListenerManager
import app.core.MediaListener
import app.core.PermissionHelper
import app.core.PlayModeConfig
import app.core.PlayedMediaTracker
import app.core.PlaylistCallbacks
import app.core.PlaylistOperationListener
import app.core.ThemeManager
import app.core.ViewHolderFactory4
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Random
import kotlin.math.abs

/**
 * Base playlist fragment
 * Abstracts common functionality for different playlist types
 */
abstract class AbsPlaylistFragment : BaseListFragment<List<MediaWrapper>>(), MediaListener, DownloadCallback,
    PlaylistCallbacks {
    
    // Header views
    @get:JvmName("collapsedTitleViewValue") protected var collapsedTitleView: TextView? = null
    /**
     * Shown only when the header count is above zero and the display style is "B"; a click plays
     * everything from the first item.
     */
    private var fab: FloatingActionButton? = null
    private var toolbar: LarkWidgetToolbar? = null
    private var countText: AppCompatTextView? = null
    private var subtitleText: AppCompatTextView? = null
    protected var titleText: AppCompatTextView? = null
    @get:JvmName("coverImageValue") protected var coverImage: AppCompatImageView? = null
    @get:JvmName("headerViewValue") protected var headerView: View? = null
    
    // Data
    @get:JvmName("playlistInfoValue") @set:JvmName("playlistInfoValue") protected var playlistInfo: PlaylistInfo? = null
    /**
     * Last media started by playAll or reported by onMediaAdded; resumePlayAll replays from it.
     */
    private var currentMedia: MediaWrapper? = null
    /**
     * Media from the latest onMediaSelected call; the storage-permission handler downloads it once
     * permission is granted.
     */
    private var pendingMedia: MediaWrapper? = null
    /**
     * Mode from the latest playAll call, kept so a delayed resume reuses the same mode.
     */
    private var playMode: Int? = null
    private var optionsMenuItem: MenuItem? = null
    /**
     * Remembers the requested menu visibility, because the menu item may not exist yet when
     * updateOptionsMenu is first called.
     */
    private var optionsMenuEnabled = false
    
    // Play all style configuration
    private val displayStyle: String by lazy { PlayModeConfig.load().playlistConfig }
    /**
     * Reading displayStyle here forces the lazy value during construction, so
     * PlayModeConfig.load() runs when the fragment is created rather than on first use.
     */
    private val playAllStyle: Boolean = "A" == this.displayStyle

    /**
     * Finds the first row whose MediaWrapper displayName equals songId and refreshes only that
     * row; a null or blank id does nothing.
     */
    private fun notifyItem(songId: String?) {
        if (songId.isNullOrBlank()) {
            return
        }

        // Stays -1 when no row matches.
        var position = -1
        val items = adapter.getItemList()
        for (index in items.indices) {
            val item = items[index]
            val itemData = item.data as? MediaWrapper
            val displayName = itemData?.displayName
            if (displayName == songId) {
                position = index
                break
            }
        }
        AppLog.logDebug("OnlinePlaylist", "notifyItem-position:$position")
        adapter.notifyItemChanged(position)
    }

    /**
     * Get title
     */
    override fun getTitle(): String {
        // Falls back to an empty string when no playlist info has been set yet.
        return playlistInfo?.playlistName ?: ""
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The application component must implement Injector, otherwise this cast throws
        // ClassCastException.
        val component = ComponentProvider2.get(MusicPlayerApplication.getContext())
        (component as Injector).inject(this)
        // Listener and event-bus registration made here is paired with removal in onDestroyView,
        // so each view lifetime registers exactly once.
        ListenerManager.getInstance().addListener(this)
        EventBusHelper.register(this)
        // Only the play-all style asks for an options menu.
        setHasOptionsMenu(this.isPlayAllStyle())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Exposure tracking is reset together with unregistering, when the view goes away.
        PlayedMediaTracker.clearExposure()
        ListenerManager.getInstance().removeListener(this)
        EventBusHelper.unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items added earlier before inflating this fragment's own menu.
        menu.clear()
        inflater.inflate(getMenuRes(), menu)
        bindMenuItems(menu)
        // The menu can be created after onDataLoaded has already decided visibility. The stored
        // flag is reapplied to the freshly inflated item.
        updateOptionsMenu(optionsMenuEnabled)
    }

    /**
     * Get menu resource ID
     */
    @MenuRes
    protected open fun getMenuRes(): Int {
        return R.menu.l
    }

    protected open fun bindMenuItems(menu: Menu) {
        // Keeps a reference so updateOptionsMenu can toggle this item later.
        optionsMenuItem = menu.findItem(R.id.z3)
    }

    protected open fun updateOptionsMenu(enabled: Boolean) {
        // The flag is stored even when the item is still null, and onCreateOptionsMenu reapplies
        // it.
        optionsMenuEnabled = enabled
        optionsMenuItem?.isVisible = enabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action opens the multi-item screen, but super's result is still returned for every
        // item.
        if (R.id.z3 == item.getItemId()) {
            launchPlayerActivity()
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun onMediaAdded(data: MediaWrapper, i: Int) {
        super.onMediaAdded(data, i)
        // Keeps the added media as the resume point used by resumePlayAll.
        currentMedia = data
    }

    override fun onMediaRemoved(wrapper: MediaWrapper, index: Int) {
        super.onMediaRemoved(wrapper, index)
    }

    override fun onMediaMoved(data: MediaWrapper, toPosition: Int) {
        super.onMediaMoved(data, toPosition)
    }

    override fun onMediaStateChanged(wrapper: MediaWrapper, position: Int, isPlaying: Boolean) {
        super.onMediaStateChanged(wrapper, position, isPlaying)
    }

    override fun isEmptyData(data: List<MediaWrapper>): Boolean {
        // Reports no list as empty, whatever it holds.
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.gx
    }

    open fun getItemCount(itemDataList: List<ListItem>?): Int {
        // Counts one entry fewer than the list holds: a list of 5 gives 4, a list of 1 gives 0,
        // and null or empty gives 0.
        return if (itemDataList.isNullOrEmpty()) 0 else itemDataList!!.size - 1
    }
    
    override fun onMediaSelected(media: MediaWrapper, i: Int) {
        super.onMediaSelected(media, i)
        // Remembered for the download started after a storage permission grant.
        pendingMedia = media
    }

    /**
     * Refreshes the toolbar and header once the list has been loaded;
     * a non-zero [errorCode] only switches the toolbar to its collapsed style.
     */
    override fun onDataLoaded(itemDataList: List<ListItem>?, loadType: Int, hasMore: Boolean, errorCode: Int) {
        super.onDataLoaded(itemDataList, loadType, hasMore, errorCode)
        // On error only the toolbar changes; the header, cover and menu keep their previous state.
        if (errorCode != 0) {
            updateToolbar(true)
            return
        }
        updateToolbar(false)
        // The header becomes visible only after a successful load.
        headerView?.visibility = View.VISIBLE
        updateHeader(getItemCount(itemDataList))
        updateCoverImage()
        if (isPlayAllStyle()) {
            // The menu shows only when the count is above zero, e.g. a list of 1 gives count 0 and
            // hides it.
            updateOptionsMenu(getItemCount(itemDataList) > 0)
        }
    }
    
    /**
     * Update header
     */
    private fun updateHeader(count: Int) {
        // Style "B" with at least one item is the only case that shows the button.
        fab?.isVisible = count > 0 && "B" == this.displayStyle
        
        val activity = getActivity()
        // count serves both as the plural quantity and as the format argument, so 3 picks the
        // plural form and prints 3.
        val title = activity?.resources?.getQuantityString(R.plurals.h, count, count)
        countText?.text = title
        
        titleText?.text = playlistInfo?.playlistName ?: ""
        
        // Subtitle
        val subtitle = getSubtitle()
        // A null or blank subtitle hides the view instead of showing empty text.
        subtitleText?.isVisible = !subtitle.isNullOrBlank()
        subtitleText?.text = getSubtitle()
    }
    
    /**
     * Set up AppBarLayout
     */
    private fun setupAppBar(view: View) {
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.co)
        collapsedTitleView = view.findViewById<TextView>(R.id.du)

        val placeholderView = view.findViewById<View>(R.id.qc)
        val empty_tv = view.findViewById<View>(R.id.ag7)
        val fragment = this

        // Each offset change drives the placeholder fade, the collapsed title and the toolbar
        // style through onAppBarOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
            onAppBarOffsetChanged(
                placeholderView,
                empty_tv,
                fragment,
                appBarLayout!!,
                verticalOffset
            )
        })

        // The scroll behavior is attached only when the app bar sits in a CoordinatorLayout;
        // otherwise this step is skipped.
        val layoutParams = appBarLayout.getLayoutParams()
        (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
            RecyclerViewScrollableBehavior(appBarLayout, getRecyclerView())

        // Starts in type 2, the same style updateToolbar(false) applies, and setSupportActionBar
        // makes the toolbar host the options menu.
        toolbar?.setTitle("")
        toolbar?.type = 2

        val activity = getActivity()
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)

        // The status bar starts with value 100, and the light-status-bar flag is true only when
        // the theme key equals 101.
        StatusBarUtil.setStatusBarColor(mActivity, null, 100)
        StatusBarUtil.setLightStatusBar(mActivity, ThemeManager.getThemeModelKey(mActivity) == 101)

        // The toolbar, placeholder and collapsed title sit below the status bar
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity)
        // Each view gets a top margin equal to the status bar height, applied only when its layout
        // params are FrameLayout params.
        val toolbarLayoutParams = toolbar?.getLayoutParams() as? FrameLayout.LayoutParams
        toolbarLayoutParams?.topMargin = statusBarHeight
        toolbar?.setLayoutParams(toolbarLayoutParams)

        val placeholderLayoutParams = placeholderView?.getLayoutParams() as? FrameLayout.LayoutParams
        placeholderLayoutParams?.topMargin = statusBarHeight
        placeholderView?.setLayoutParams(placeholderLayoutParams)

        val collapsedLayoutParams = collapsedTitleView?.getLayoutParams() as? FrameLayout.LayoutParams
        if (collapsedLayoutParams != null) {
            collapsedLayoutParams.topMargin = statusBarHeight
            // getCollapsedTitleView returns the same field assigned above.
            getCollapsedTitleView()?.setLayoutParams(collapsedLayoutParams)
        }
    }

    protected fun getPlaylistInfo(): PlaylistInfo? = playlistInfo

    protected fun setPlaylistInfo(playlistInfo: PlaylistInfo?) {
        this.playlistInfo = playlistInfo
    }

    protected fun getHeaderView(): View? = headerView

    protected fun getCoverImage(): AppCompatImageView? = coverImage
    
    abstract fun getSubtitle(): String?

    abstract fun updateCoverImage()
    
    /**
     * Update toolbar style
     */
    private fun updateToolbar(isCollapsed: Boolean) {
        // Does nothing until the fragment has an activity.
        val activity = this.mActivity ?: return

        val type = if (isCollapsed) 1 else 2
        // Returns early when the style is unchanged, so the frequent app bar callbacks re-theme
        // only when the style actually switches.
        if (type == toolbar?.type) {
            return
        }
        
        toolbar?.type = type
        
        // Expanded uses status bar value 100, while collapsed uses the current theme key.
        if (!isCollapsed) {
            StatusBarUtil.setStatusBarColor(activity, null, 100)
        } else {
            StatusBarUtil.setStatusBarColor(activity, null, ThemeManager.getThemeModelKey(activity))
        }
        
        // Recomputed on every switch, and toolbar.updateTheme then applies the new type.
        StatusBarUtil.setLightStatusBar(activity, ThemeManager.getThemeModelKey(activity) == 101)
        toolbar?.updateTheme()
    }
    
    override fun isNeedLazyLoadData(): Boolean {
        return false
    }

    override fun onCollectClicked(): Boolean {
        return super<PlaylistCallbacks>.onCollectClicked()
    }

    open fun shouldShowHeader(): Boolean {
        return true
    }

    open fun getLoadingText(currentLoadMode: Int): String {
        return ""
    }
    
    override fun buildItems(data: List<MediaWrapper>): List<ListItem>? {
        val items = mutableListOf<ListItem>()
        
        // Empty data yields an empty list with no action row.
        if (data.isNotEmpty()) {
            items.add(
                if ("A" == this.displayStyle) {
                ViewHolderFactory4.create(
                    PlayAllViewHolder::class.java,
                    Any(),
                    this.getPositionSource(),
                    this.getPlaylistInfo()
                )
            } else {
                ViewHolderFactory4.create(
                    PlaylistOperationViewHolder::class.java,
                    this.getOperationType(),
                    this.getPositionSource(),
                    PlaylistOperationListener(this.getPlaylistInfo(), this)
                )
                }
            )
        }
        return items
    }

    protected open fun onPlayClicked(playMode: Int?) {
        // Mode 0 logs a shuffle click; null or any other mode logs play all.
        logPlaylistEvent(if (playMode != null && playMode == 0) "click_shuffle_play" else "click_play_all")
    }

    override fun onActionClicked() {
        launchPlayerActivity()
    }

    override fun onMoreClicked() {
        super<PlaylistCallbacks>.onMoreClicked()
    }

    open fun getOperationType(): Int = 1

    protected fun getSourceId(): String? {
        // A non-blank fragment argument wins; otherwise the activity intent extra is used, which
        // may also be null.
        return arguments?.getString("key_source_id")?.takeIf { !it.isNullOrBlank() }
            ?: activity?.intent?.getStringExtra("key_source_id")
    }

    fun logPlaylistEvent(action: String, campaign: String? = null, sourceType: String? = null) {
        // A null sourceType is reported as "normal".
        PlaylistLogger.reportWithPushCampaign(
            action,
            getPositionSource(),
            this.playlistInfo?.playlistId,
            this.playlistInfo?.playlistName,
            this.playlistInfo?.medias?.size,
            if (sourceType == null) "normal" else sourceType,
            this.playlistInfo?.reportMeta,
            campaign,
            this.getSourceId()
        )
        AppLog.logDebug("Playlist", "report_meta:" + this.playlistInfo?.reportMeta + " --- sourceId:" + this.getSourceId())
    }

    fun getCollapsedTitleView(): TextView? = collapsedTitleView
    
    /**
     * Plays all media of the list; play mode 0 starts from a random item
     */
    protected fun playAll(playMode: Int? = null, currentMedia: MediaWrapper? = null, isClick: Boolean = false) {
        // Stored before the empty check, so a later resume reuses this mode even if nothing
        // played.
        this.playMode = playMode
        
        val mediaList = mutableListOf<MediaWrapper>()
        // Only rows whose data is a MediaWrapper are collected, and a null row throws on the !!
        // check.
        for (item in adapter.getItemList()) {
            (item!!.data as? MediaWrapper)?.let {
                mediaList.add(it)
            }
        }
        
        // With no media nothing plays and no click is logged.
        if (mediaList.isNotEmpty()) {
            // An explicit media wins; otherwise mode 0 picks a random index, e.g. 0..4 for 5
            // items, and any other mode picks index 0.
            val mediaToPlay = currentMedia
                ?: if (playMode == 0) {
                    mediaList[Random().nextInt(mediaList.size)]
                } else {
                    mediaList[0]
                }
            
            this.currentMedia = mediaToPlay
            
            // The player screen opens only when playMedia returns true.
            if (playMedia(mediaToPlay, mediaList, playMode,
                    buildPlaylistUpdateEvent(playlistInfo, getPositionSource(), getSourceId()),
                    "click_media_larkplayer_check_navigate_audio_player")) {
                openSongPlayer(mediaToPlay.isLocalUri())
            }
            
            // Only user-initiated calls are logged, and resumed playback is not.
            if (isClick) {
                onPlayClicked(playMode)
            }
        }
    }
    
    /**
     * Opens all media of the list through [IntentNavigator]
     */
    private fun launchPlayerActivity() {
        // Returns without navigating when the fragment is detached.
        val activity = getActivity() ?: return
        
        val mediaList = mutableListOf<MediaWrapper>()
        for (item in adapter.getItemList()) {
            (item!!.data as? MediaWrapper)?.let {
                mediaList.add(it)
            }
        }
        
        val positionSource = getPositionSource()
        val playlistName = playlistInfo?.playlistName ?: ""
        // Passes every MediaWrapper row in list order, with the playlist name or an empty string.
        IntentNavigator.openMultipleOperation(activity, mediaList, -1, positionSource, playlistName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StoragePermissionEvent) {
        val activity = getActivity() ?: return
        // Downloads pendingMedia only when storage permission is now held; without a selected
        // media nothing happens.
        if (PermissionHelper.hasStoragePermission()) {
            pendingMedia?.let {
                startDownload(activity, it, getPositionSource() ?: "",
                    buildPlaylistUpdateEvent(getPlaylistInfo(), getPositionSource()))
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayEvent) {
        if (event.isContinuePlay) {
            // Resumes after 500 ms with the stored playMode and currentMedia, and is skipped when
            // there is no content view.
            getContentView()?.postDelayed({ resumePlayAll(this) }, 500)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnlockPlaySuccessEvent) {
        // Reacts only to the unlock button for this screen's position source, and then plays mode
        // 1 from the first item with the click logged.
        if ("unlock_button" == event.unlockType && event.positionSource == getPositionSource()) {
            playAll(1, null, true)
        }
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById<LarkWidgetToolbar?>(R.id.wu)
        titleText = view.findViewById<AppCompatTextView?>(androidx.media.R.id.title)
        countText = view.findViewById<AppCompatTextView?>(R.id.aee)
        coverImage = view.findViewById<AppCompatImageView?>(R.id.i0)
        headerView = view.findViewById<View?>(R.id.e6)
        subtitleText = view.findViewById<AppCompatTextView?>(R.id.aem)
        fab = view.findViewById<FloatingActionButton?>(R.id.ng)
        // Mode 1 with no media plays from the first item.
        fab?.setOnClickListener { onPlayAllClick(this, it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val view = getContentView() ?: return
        // bindViews must run before setupAppBar, which uses the toolbar it assigns, and both run
        // before super.
        bindViews(view)
        setupAppBar(view)
        super.onActivityCreated(savedInstanceState)
    }

    // ==================== Download Callback ====================

    override fun progress(taskId: String, url: String, current: Long, total: Long, songId: String?) {
        // Logs the percentage only; e.g. 50 of 200 prints 25.0%.
        AppLog.logDebug("OnlinePlaylist", "progress" + current.toFloat() / total * 100 + "%" )
    }

    override fun start(taskId: String, url: String, songId: String?) {
        AppLog.logDebug("OnlinePlaylist","start")
        // Start, error and success each refresh the row for songId.
        notifyItem(songId)
    }

    override fun error(taskId: String, url: String, errorCode: Int?, errorMsg: String?, exception: Exception?, songId: String?) {
        AppLog.logDebug("OnlinePlaylist","error:" + exception)
        notifyItem(songId)
    }

    override fun succeed(taskId: String, url: String, songId: String?) {
        AppLog.logDebug("OnlinePlaylist","succeed-taskId:" + taskId + "---songId:" + songId)
        notifyItem(songId)
    }
    
    open fun isPlayAllStyle(): Boolean {
        return playAllStyle
    }

    override fun onBackPressed(): Boolean {
        return false
    }
    
    /**
     * Dependency injection interface
     */
    interface Injector {
        /**
         * Called from onCreateView on the application component to fill this fragment's
         * dependencies.
         */
        fun inject(fragment: AbsPlaylistFragment)
    }
    
    companion object {
        private fun onAppBarOffsetChanged(
            placeholderView: View,
            empty_tv: View?,
            fragment: AbsPlaylistFragment,
            appBarLayout: AppBarLayout,
            verticalOffset: Int
        ) {
            // Log offset changes
            AppLog.logDebug("scroll", "onOffsetChanged, vertical offset=$verticalOffset")
            
            // Update placeholder view alpha
            val alpha = abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
            // Fraction scrolled is |offset| / totalScrollRange, e.g. offset -100 over 400 gives
            // 0.25, so the placeholder shows at 0.75 alpha.
            ViewCompat.setAlpha(placeholderView, 1.0f - alpha)
            
            // Below half the collapsed title fades out with no text, e.g. 0.25 gives alpha 0.5,
            // and the toolbar uses the expanded style.
            if (alpha < 0.5f) {
                empty_tv?.visibility = View.GONE
                fragment.updateToolbar(false)
                fragment.collapsedTitleView?.alpha = 1.0f - alpha * 2
                fragment.collapsedTitleView?.text = ""
            } else {
                empty_tv?.visibility = View.VISIBLE
                // From half upward the title fades in with the playlist title, e.g. 0.75 gives
                // alpha 0.5, and the toolbar switches to the collapsed style.
                fragment.collapsedTitleView?.alpha = alpha * 2 - 1.0f
                fragment.collapsedTitleView?.text = fragment.getTitle()
                fragment.updateToolbar(true)
            }
        }
        
        private fun onPlayAllClick(fragment: AbsPlaylistFragment, view: View) {
            // Same entry point as the unlock event: mode 1, first item, logged as a click.
            fragment.playAll(1, null, true)
        }

        private fun resumePlayAll(fragment: AbsPlaylistFragment) {
            // Replays with the state the last playAll or onMediaAdded left behind, without logging
            // a click.
            fragment.playAll(fragment.playMode, fragment.currentMedia)
        }
    }
}
