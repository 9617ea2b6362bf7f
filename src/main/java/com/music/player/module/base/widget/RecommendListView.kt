/*
 * Shows a switchable list of recommended songs for a playlist source, with a refresh icon that
 * spins while songs load. Songs come from the repository cache or, when the cache is empty or the
 * user refreshes, from the network; both paths end in setMediaList, which fills the adapter and
 * logs an exposure. The switch state is stored per kind of source and controls whether the list
 * and refresh controls are visible. The view registers for bus events and media/download callbacks
 * only while attached, and uses them to play, download, add or redraw songs.
 */
package com.music.player.module.base.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.LocalRecommendUpdateEvent
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.eventbus.StoragePermissionEvent
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.RecommendListUtil
import com.music.player.module.base.util.playMediaAt
import com.music.player.module.base.util.startDownload
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import com.alvatix.util.ToastUtil
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.core.AdapterExtra
import app.core.AppLog
import app.core.ComponentProvider2
import app.core.DownloadCallback
import app.core.EventBusHelper
import app.core.ListItem
import app.core.ListenerManager
import app.core.MediaListener
import app.core.NetworkUtils2
import app.core.PermissionHelper
import app.core.RecommendRepository
import app.core.ThemeAware

class RecommendListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ThemeAware, MediaListener,
    DownloadCallback {
    private var placeholderView: LPView? = null
    private var contentLayout: ConstraintLayout? = null
    private var titleView: LPTextView? = null
    private var recommendSwitch: SwitchCompat? = null
    private var refreshView: LPTextView? = null

    /**
     * Filled by initRecyclerView rather than findViews; other code may read it after construction.
     */
    var recyclerView: ReporterRecyclerView? = null

    private var adapter: BaseAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var refreshIcon: LPImageView? = null
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Milliseconds per spin; read once when the animator is created and again when stopping to
     * jump to the end of a cycle.
     */
    var rotationTime: Int = 800
    var switchListener: CompoundButton.OnCheckedChangeListener? = null
    var source: String? = null
    var playListName: String? = null
    var mediaWrapper: MediaWrapper? = null
    var mDownloadMedia: MediaWrapper? = null
    /**
     * Copy of the songs last passed to setMediaList; playCurrentMedia and checkAllRecommendAdded
     * read it instead of the adapter.
     */
    var mediaWrappers: MutableList<MediaWrapper> = mutableListOf()

    init {
        initViews(context)
    }

    /**
     * Counts shown songs whose sourceId is already in the playlist; e.g. 3 shown songs with all 3
     * ids present gives index 3 == size, so a fresh batch is fetched. An empty list never triggers
     * a refresh.
     */
    private fun checkAllRecommendAdded() {
        val recommendList =
            RecommendRepository.getPlaylistIds(
                RecommendRepository.getRecommendKey(source),
                playListName
            );
        var index = 0
        recommendList?.let {
            mediaWrappers.map {
                if (!it.sourceId.isNullOrEmpty() && recommendList.contains(
                        it.sourceId
                    )
                ) {
                    index += 1
                }
            }
        }

        if (mediaWrappers.size > 0 && index == mediaWrappers.size) refresh(true);
    }

    /**
     * Applies the switch state to the views and stores it: like sources, created playlists and
     * online songs each have their own flag.
     */
    private fun updateRecommendState(isOpen: Boolean) {
        if (isOpen) {
            recyclerView?.visibility = VISIBLE
            refreshIcon?.visibility = VISIBLE
            refreshView?.visibility = VISIBLE
        } else {
            recyclerView?.visibility = GONE
            refreshIcon?.visibility = GONE
            refreshView?.visibility = GONE
        }

        // The listener is detached so setChecked does not fire switchListener, which would call
        // this method again and log an open/close event.
        recommendSwitch?.setOnCheckedChangeListener(null)
        recommendSwitch?.setChecked(isOpen)

        if (PlayListUtils.isLikeOrCreatedSource(source)) {
            source?.let {
                if (PlayListUtils.isLikeSource(it)) {
                    RecommendListUtil().setLikePlaylistRecommendOn(isOpen)
                } else {
                    RecommendListUtil().setCreatePlaylistRecommendOn(isOpen)
                }
            }
        } else {
            RecommendListUtil().setOnlineSongsRecommendOn(isOpen)
        }
        recommendSwitch?.setOnCheckedChangeListener(switchListener)
    }

    private fun hideViews() {
        placeholderView?.visibility = GONE
        contentLayout?.visibility = View.GONE
        recyclerView?.visibility = GONE
        refreshIcon?.visibility = GONE
        refreshView?.visibility = GONE
    }


    /**
     * The view is handed to the listener before findViews runs, so at that moment its child fields
     * are still null. The animator needs refreshIcon, so it is built after findViews.
     */
    private fun initViews(context: Context) {
        inflate(context, R.layout.c4, this)
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as RecommendViewListener)
            .onRecommendViewReady(this)

        findViews()
        initRecyclerView()
        initRotateAnimator()
        setListeners()
    }

    /**
     * Both the icon and the label run an active refresh, which always goes to the network.
     */
    private fun setListeners() {
        refreshIcon?.setOnClickListener {
            refresh(true)
        }

        refreshView?.setOnClickListener {
            refresh(true)
        }

        // Assigned here, so any updateRecommendState call before this point would reattach a null
        // listener.
        switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            updateRecommendState(isChecked)
            val type = if (isChecked) "open_reco_playlist" else "close_reco_playlist"
            RecommendRepository.logPlaySong(type, RecommendRepository.getRecommendKey(source), adapter?.itemCount)
        }
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.a49)
        layoutManager = LinearLayoutManager(context)
        recyclerView?.setLayoutManager(layoutManager)
        adapter = BaseAdapter(context, null, null)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setNestedScrollingEnabled(false)
    }

    private fun findViews() {
        contentLayout = findViewById(R.id.a31)
        titleView = findViewById(R.id.aex)
        recommendSwitch = findViewById(R.id.a93)
        refreshIcon = findViewById(R.id.tl)
        refreshView = findViewById(R.id.adt)
        placeholderView = findViewById(R.id.agm)

        // software layer for the rotating icon on API 20 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            refreshIcon?.setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Runs only when a cached list exists; an empty load result is treated like a failed network
     * load.
     */
    private fun loadDataByCache(isRefresh: Boolean) {
        RecommendRepository.getCachedSongs(source)
            ?.let {
                RecommendRepository.loadRecommendList(it) {
                    it.onSuccess { mutableList ->
                        showViewContent()
                        setMediaList(mutableList.orEmpty(), isRefresh)
                    }
                    it.onEmpty {
                        handleLoadResult(isRefresh)
                    }
                }
            }
    }

    /**
     * Only an active refresh spins the icon; setMediaList or handleLoadResult stops it.
     */
    private fun loadDataByNet(isRefresh: Boolean) {
        if (isRefresh) {
            startRotateAnimation()
        }
        RecommendRepository.fetchRecommendSongs(isRefresh, source) {
            it.onSuccess { data ->
                showViewContent()
                setMediaList(data.orEmpty(), isRefresh)
            }
            it.onEmpty {
                handleLoadResult(isRefresh)
            }
        }
    }

    /**
     * The network is used only when the cache is empty; otherwise the cached list is loaded.
     */
    private fun loadData(isRefresh: Boolean) {
        if (RecommendRepository.isEmptySongList(RecommendRepository.getCachedSongs(source))) {
            loadDataByNet(isRefresh)
        } else {
            loadDataByCache(isRefresh)
        }
    }

    /**
     * Replaces the mirrored list, builds adapter items and then logs an exposure. Like and created
     * playlists pass 3 and the playlist name to createItems; other sources use its defaults and no
     * name.
     */
    private fun setMediaList(data: List<MediaWrapper>, isRefresh: Boolean) {
        mediaWrappers.clear()
        mediaWrappers.addAll(data)

        when (val list = mutableListOf<ListItem>()) {
            else -> {
                // 1. set data
                if (PlayListUtils.isLikeOrCreatedSource(source)) {
                    list.addAll(
                        AbsAudioViewHolder.createItems(
                            data, RecommendRepository.getRecommendKey(source),
                            3,
                            AdapterExtra(
                                PlaylistInfo(null, playListName, data, null),
                                this
                            )
                        )
                    )
                } else {
                    list.addAll(
                        AbsAudioViewHolder.createItems(
                            data, RecommendRepository.getRecommendKey(source),
                            extra = AdapterExtra(
                                PlaylistInfo(null, null, data, null),
                                this
                            )
                        )
                    )
                }
                adapter?.addData(list, 0, false)

                // 2. log exposure
                recommendSwitch?.let {
                    if (it.isChecked) {
                        recyclerView?.let {
                            if (it.getVisibility() == VISIBLE) {
                                if (PlayListUtils.isLikeOrCreatedSource(source)) {
                                    RecommendRepository.logPlaySongWithPermission(
                                        "exposure_reco_playlist",
                                        RecommendRepository.getRecommendKey(source),
                                        list.size,
                                        PermissionHelper.isStoragePermissionGranted()
                                    )
                                } else {
                                    // Without storage permission, an online-source exposure is
                                    // logged once: recommendCount is set to 2 in the shared
                                    // repository, so later calls skip it until something else
                                    // changes it.
                                    if (!PermissionHelper.isStoragePermissionGranted()) {
                                        if (RecommendRepository.recommendCount != 2) {
                                            RecommendRepository.recommendCount = 2
                                            RecommendRepository.logPlaySongWithPermission(
                                                "exposure_reco_playlist",
                                                RecommendRepository.getRecommendKey(source),
                                                list.size,
                                                PermissionHelper.isStoragePermissionGranted()
                                            )
                                        }
                                    } else {
                                        RecommendRepository.logPlaySongWithPermission(
                                            "exposure_reco_playlist",
                                            RecommendRepository.getRecommendKey(source),
                                            list.size,
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stops the spinner started by loadDataByNet for a refresh.
        if (isRefresh) stopRotateAnimation()
    }

    /**
     * Takes a song sourceId (download tag or file path) and redraws the adapter row whose
     * MediaWrapper has that id.
     */
    private fun scrollToItem(name: String?) {
        if (name.isNullOrBlank()) return

        adapter?.let {
            // -1 when no item matches
            val index = it.getItemList().indexOfFirst { item ->
                (item.value as? MediaWrapper)?.sourceId == name
            }
            it.refreshItem(index)
        }
    }

    /**
     * Plays the last added media within the shown list, starting at its index, only if that exact
     * media is still in mediaWrappers.
     */
    private fun playCurrentMedia() {
        this.mediaWrapper?.let { media ->
            if (mediaWrappers.isNotEmpty() && mediaWrappers.contains(media)) {
                // do play logic
                playMediaAt(
                    media, mediaWrappers, mediaWrappers.indexOf(media),
                    playListUpdate = RecommendRepository.createPlayListUpdateEvent(mediaWrappers)
                )
            }
        }
    }

    private fun initRotateAnimator() {
        if (rotateAnimator == null) {
            // Goes from 360 to 0 degrees, so the icon turns counter-clockwise and each cycle ends
            // at its normal angle.
            rotateAnimator =
                ObjectAnimator.ofFloat(refreshIcon, ROTATION, 360f, 0f)
            rotateAnimator?.setDuration(rotationTime.toLong())
            rotateAnimator?.setInterpolator(DecelerateInterpolator())
            // The icon spins until stopRotateAnimation is called.
            rotateAnimator?.setRepeatCount(ValueAnimator.INFINITE)
        }
    }

    /**
     * An empty first load hides the whole view; an empty refresh keeps the old songs and only
     * stops the spinner.
     */
    private fun handleLoadResult(isRefresh: Boolean) {
        if (!isRefresh) {
            hideViews()
        }

        if (isRefresh) {
            stopRotateAnimation()
        }
    }

    /**
     * Makes the view visible again and re-reads the stored switch flag for this source.
     */
    private fun showViewContent() {
        placeholderView?.visibility = VISIBLE
        contentLayout?.visibility = VISIBLE

        val isOpen = RecommendListUtil.isRecommendEnabled(source)
        updateRecommendState(isOpen)
    }

    /**
     * If the animator was cleared on detach, it is rebuilt and this method runs once more; ofFloat
     * returns an animator even when refreshIcon is null, so the second call does not recurse
     * again.
     */
    private fun startRotateAnimation() {
        if (rotateAnimator != null && !rotateAnimator!!.isStarted()) {
            rotateAnimator?.start()
        } else if (rotateAnimator == null) {
            initRotateAnimator()
            startRotateAnimation()
        }
    }

    private fun stopRotateAnimation() {
        if (rotateAnimator != null && rotateAnimator!!.isStarted()) {
            // Jumping to the end of a cycle sets the rotation to 0 degrees, so the icon stops
            // upright instead of at an angle.
            rotateAnimator?.setCurrentPlayTime(rotationTime.toLong()) // Reset the animation
            rotateAnimator?.cancel()
        }
    }

    override fun getView(): View = this

    override fun error(
        taskId: String,
        url: String,
        errorCode: Int?,
        errorMsg: String?,
        exception: Exception?,
        tag: String?
    ) {
        AppLog.logDebug("RecommendSongs", "error")
        // The tag is treated as the song's sourceId so its row can show the failed state.
        scrollToItem(tag)
    }

    override fun progress(
        taskId: String,
        url: String,
        currentSize: Long,
        totalSize: Long,
        filePath: String?
    ) {
        // Example: 512 of 2048 bytes logs "progress25.0%".
        AppLog.logDebug("RecommendSongs", "progress" + (currentSize / totalSize.toFloat() * 100) + "%")
    }

    override fun start(taskId: String, url: String, filePath: String?) {
        AppLog.logDebug("RecommendSongs", "start")
        scrollToItem(filePath)
    }

    override fun succeed(taskId: String, url: String, filePath: String?) {
        AppLog.logDebug("RecommendSongs", "succeed")
        scrollToItem(filePath)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with onDetachedFromWindow, so events arrive only while the view
        // is on screen.
        EventBusHelper.register(this)
        ListenerManager.get().addListener(this)
    }

    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        ListenerManager.get().removeListener(this)
        if (rotateAnimator != null) {
            rotateAnimator!!.cancel()
            // Nulled so the next startRotateAnimation builds a fresh animator with the current
            // rotationTime.
            rotateAnimator = null
        }
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayEvent) {
        // Waits 500 ms before playing; if recyclerView is null, nothing is posted.
        if (event.isContinuePlay) recyclerView?.postDelayed(
            { this@RecommendListView.playCurrentMedia() }, 500
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StoragePermissionEvent) {
        if (PermissionHelper.isStoragePermissionGranted()) {
            mDownloadMedia?.let {
                startDownload(context, it, source ?: "", null)
            }
        }
    }

    /**
     * Implemented by the object that ComponentProvider2 returns; initViews casts to it, so that
     * object must implement this interface.
     */
    fun interface RecommendViewListener {
        fun onRecommendViewReady(view: RecommendListView)
    }

    override fun applyTheme(theme: Resources.Theme) {
    }

    /**
     * Records the added song and may trigger a refresh if every shown song is now in the playlist.
     */
    override fun onMediaAdded(media: MediaWrapper, index: Int) {
        mediaWrapper = media
        checkAllRecommendAdded()
    }


    /**
     * For a like source the song is marked liked; for other sources it is added to playListName,
     * and a blank name does nothing.
     */
    override fun onMediaRemoved(media: MediaWrapper, index: Int) {
        source?.let {
            if (PlayListUtils.isLikeSource(it)) {
                MediaRepository.getInstance().setLiked(media, true)
                context?.let { ctx ->
                    ToastUtil.show(ctx.getString(R.string.ro))
                }
            } else {
                if (playListName.isNullOrBlank()) return
                if (MediaRepository.getInstance().addToPlaylist(playListName, mutableListOf(media), false, "")) {
                    context?.let { ctx ->
                        ToastUtil.show(
                            ctx.getString(
                                R.string.added_to_playlist,
                                playListName
                            )
                        )
                    }
                }
            }
        }
    }

    fun bindFragment(fragment: RxFragment?) {
        recyclerView?.configExposer(true, fragment)
    }

    /**
     * Remembered so a later StoragePermissionEvent can start its download.
     */
    override fun onMediaSelected(media: MediaWrapper, index: Int) {
        super.onMediaSelected(media, index)
        mDownloadMedia = media
    }

    fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalRecommendEvent(event: LocalRecommendUpdateEvent) {
        notifyAdapterChanged()
    }

    /**
     * Active means a user refresh: it always fetches from the network and logs the refresh. A
     * passive call prefers the cache. When offline, a toast is shown; a passive call also hides
     * the view, while an active one keeps the old content.
     */
    fun refresh(actively: Boolean) {
        if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
            ToastUtil.showResId(R.string.v4)
            if (!actively) {
                hideViews()
            }
            return
        }

        if (actively) {
            loadDataByNet(actively)
        } else {
            loadData(actively)
        }

        // log data
        if (actively) {
            RecommendRepository.logPlaySong("refresh_reco_playlist", RecommendRepository.getRecommendKey(source), adapter?.itemCount)
        }
    }

    companion object
}
