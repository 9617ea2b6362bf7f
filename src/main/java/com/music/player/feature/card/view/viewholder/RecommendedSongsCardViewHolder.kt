/*
 * Shows a card with a list of recommended songs, a switch that shows or hides the list, and a
 * refresh button that spins while a network reload runs. onCardViewClick does the setup. It binds
 * the views, builds the RecyclerView and animator, and starts a first load, which uses the cache
 * when it has songs and the network otherwise. Repository callbacks then go to applyMediaList,
 * onLoadComplete or showViews. The holder also acts as media listener and download callback.
 * mediaWrappers, currentMedia and pendingDownloadMedia carry state between those callbacks and the
 * EventBus handlers. EventBus registration lasts from construction to onDetached, and
 * ListenerManager registration lasts from onCardViewClick to onRecycled.
 */
package com.music.player.feature.card.view.viewholder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.eventbus.StoragePermissionEvent
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.RecommendListUtil
import com.music.player.module.base.util.openSongPlayer
import com.music.player.module.base.util.playMedia
import com.music.player.module.base.util.startDownload
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.base.widget.LPView
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.player.proto.Card
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import com.alvatix.util.ToastUtil
import com.trello.rxlifecycle.components.RxFragment
import app.core.AdapterExtra
import app.core.AppLog
import app.core.DownloadCallback
import app.core.EventBusHelper
import app.core.ListItem
import app.core.ListenerManager
import app.core.MediaListener
import app.core.NetworkUtils2
import app.core.PermissionHelper
import app.core.RecommendRepository
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendedSongsCardViewHolder(fragment: RxFragment, itemView: View, actionListener: IMixedListActionListener) : CommonMusicCardViewHolder(
        fragment, itemView, actionListener), MediaListener, DownloadCallback {
    
    private var headerView: LPView? = null
    private var contentLayout: ConstraintLayout? = null
    private var titleView: LPTextView? = null
    private var switchView: SwitchCompat? = null
    private var moreButton: LPTextView? = null
    private var recyclerView: ReporterRecyclerView? = null
    private var adapter: BaseAdapter? = null

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var refreshButton: LPImageView? = null
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Length in milliseconds of one spin of the refresh icon. It is read when the animator is
     * created and again when the spin is stopped.
     */
    var rotationTime: Int = 800
    /**
     * Stays null until bindClickListeners runs. setSwitchChecked reattaches whatever value this
     * holds at that moment.
     */
    var switchListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Set by onMediaAdded and played by playCurrentMedia after a continue-play event.
     */
    private var currentMedia: MediaWrapper? = null
    /**
     * Replaced wholesale by applyMediaList, and passed to playMedia as the playlist around
     * currentMedia.
     */
    var mediaWrappers: MutableList<MediaWrapper>
    /**
     * The last media passed to onMediaSelected; it is downloaded once a storage permission event
     * arrives and the permission is granted.
     */
    private var pendingDownloadMedia: MediaWrapper? = null

    init {
        // Registering here lets both @Subscribe handlers receive events from construction onward;
        // onDetached unregisters.
        EventBusHelper.register(this)
        mediaWrappers = ArrayList()
    }

    companion object {
    }

    /**
     * Detaches the listener while setting the state, so a change made in code does not run
     * setContentVisible again or log an open or close event; the listener is put back afterwards.
     */
    private fun setSwitchChecked(checked: Boolean) {
        switchView?.setOnCheckedChangeListener(null)
        switchView?.setChecked(checked)

        switchView?.setOnCheckedChangeListener(switchListener)
    }

    /**
     * Shows or hides the list, refresh button and more button together, syncs the switch, and
     * saves the choice so showViews can restore it later.
     */
    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            recyclerView?.setVisibility(View.VISIBLE)
            refreshButton?.setVisibility(View.VISIBLE)
            moreButton?.setVisibility(View.VISIBLE)
        } else {
            recyclerView?.setVisibility(View.GONE)
            refreshButton?.setVisibility(View.GONE)
            moreButton?.setVisibility(View.GONE)
        }
        setSwitchChecked(visible)
        RecommendListUtil().setOnlineSongsRecommendOn(visible)
    }

    /**
     * Hides the whole card including its header; this is used when a first load has nothing to
     * show.
     */
    private fun hideViews() {
        headerView?.setVisibility(View.GONE)
        contentLayout?.setVisibility(View.GONE)
        recyclerView?.setVisibility(View.GONE)
        refreshButton?.setVisibility(View.GONE)
        moreButton?.setVisibility(View.GONE)
    }

    private fun bindClickListeners() {

        // Both buttons force a network reload rather than reading the cache.
        refreshButton?.setOnClickListener(View.OnClickListener { loadRecommendations(true) })
        moreButton?.setOnClickListener(View.OnClickListener { loadRecommendations(true) })
        // After toggling the content, logs an open or close event with the recommend key and the
        // current item count; the count is null if the adapter has not been built.
        switchListener = CompoundButton.OnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean ->
            setContentVisible(checked)
            val repository = RecommendRepository
            repository.logPlaySong(if (checked) "open_reco_playlist" else "close_reco_playlist",
                    repository.getRecommendKey(),
                    adapter?.getItemCount()
            )
        }
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById<ReporterRecyclerView>(R.id.a49)

        layoutManager = LinearLayoutManager(view.getContext())
        recyclerView?.setLayoutManager(layoutManager)
        //adapter
        adapter = BaseAdapter(view.getContext(), null, null)
        recyclerView?.setAdapter(adapter)

        // Keeps this inner list out of nested scrolling.
        recyclerView?.setNestedScrollingEnabled(false)
        enableReporting()
    }

    /**
     * With no network a toast is shown. On a first load the whole card is then hidden, while on a
     * refresh the current content stays. A refresh always goes to the network, and a first load
     * goes through loadData. The refresh event logs the adapter's item count as it stands when the
     * request is issued.
     */
    private fun loadRecommendations(isRefresh: Boolean) {
        if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
            ToastUtil.showToast(R.string.v4)
            if (!isRefresh) {
                hideViews()
            }
            return
        }
        if (isRefresh) {
            loadDataByNet(isRefresh)
        } else {
            loadData(isRefresh)
        }
        if (isRefresh) {
            val repository = RecommendRepository
            repository.logPlaySong("refresh_reco_playlist", repository.getRecommendKey(), adapter?.getItemCount())
        }
    }

    private fun bindViews(view: View) {
        contentLayout = view.findViewById<ConstraintLayout>(R.id.a31)
        titleView = view.findViewById<LPTextView>(R.id.aex)
        switchView = view.findViewById<SwitchCompat>(R.id.a93)
        refreshButton = view.findViewById<LPImageView>(R.id.tl)
        moreButton = view.findViewById<LPTextView>(R.id.adt)
        headerView = view.findViewById<com.music.player.module.base.widget.LPView>(R.id.agm)
        // Forces a software layer for the rotating refresh icon on API levels up to KITKAT_WATCH.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            refreshButton?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Does nothing when the cache is null. Success goes to applyMediaList and an empty result to
     * onLoadComplete. A loading report of false still shows the card.
     */
    private fun loadDataByCache(isRefresh: Boolean) {
        val repository = RecommendRepository
        val cachedList = repository.getCachedSongs()
        if (cachedList != null) {
            repository.loadRecommendList(cachedList) {
                it.onSuccess { applyMediaList(it.orEmpty().toMutableList(), isRefresh) }
                it.onEmpty { onLoadComplete(isRefresh) }
                it.onLoading { loadSuccess: Boolean ->
                    if (!loadSuccess) {
                        showViews()
                    }
                }
            }
        }
    }

    /**
     * A refresh starts the spin first; applyMediaList or onLoadComplete stops it when a result
     * arrives.
     */
    private fun loadDataByNet(isRefresh: Boolean) {
        if (isRefresh) {
            startRotateAnimation()
        }
        val repository = RecommendRepository
        repository.fetchRecommendSongs(isRefresh) {
            it.onSuccess { applyMediaList(it.orEmpty().toMutableList(), isRefresh) }
            it.onEmpty { onLoadComplete(isRefresh) }
            it.onLoading { loadSuccess: Boolean ->
                if (!loadSuccess) {
                    showViews()
                }
            }
        }
    }

    /**
     * Goes to the network when the cached list is empty and to the cache otherwise.
     */
    private fun loadData(isRefresh: Boolean) {
        val repository = RecommendRepository
        if (repository.isEmptySongList(repository.getCachedSongs())) {
            loadDataByNet(isRefresh)
        } else {
            loadDataByCache(isRefresh)
        }
    }

    /**
     * Replaces mediaWrappers, then builds list items whose extra carries the list as PlaylistInfo
     * and this holder as listener. An empty list gives no items.
     */
    private fun applyMediaList(list: MutableList<MediaWrapper>, isFromUser: Boolean) {
        mediaWrappers.clear()
        mediaWrappers.addAll(list)
        val items: MutableList<ListItem> = ArrayList<ListItem>()
        if (list.isNotEmpty()) {
            val repository = RecommendRepository
            val playlistIds = repository.getRecommendKey()
            val extra = AdapterExtra(PlaylistInfo(null, null, list, null), this)
            val playList = AbsAudioViewHolder.createItems(list, playlistIds, extra = extra)
            items.addAll(playList)
        }


        adapter?.addData(items, 0, false)
        // Logs the exposure event only when the switch is on, the list is visible and storage
        // permission is granted. Setting recommendCount to 1 means later calls skip the event
        // until that count is changed elsewhere.
        val switchCompat = switchView
        if (switchCompat != null && switchCompat.isChecked) {
            val listView = recyclerView
            if (listView != null && listView.getVisibility() == View.VISIBLE) {
                if (PermissionHelper.hasStoragePermission()) {
                    val repository = RecommendRepository
                    if (repository.recommendCount != 1) {
                        repository.recommendCount = 1
                        repository.logPlaySongWithPermission("exposure_reco_playlist", repository.getRecommendKey(), items.size, PermissionHelper.hasStoragePermission())
                    }
                }
            }
        }
        // isFromUser receives the isRefresh flag, so only a refresh stops the spinner here.
        if (isFromUser) {
            stopRotateAnimation()
        }
    }

    /**
     * Refreshes, and does not scroll to, the first item whose MediaWrapper display name equals
     * tag. For items A, B, C and tag B the index ends at 1. When nothing matches, the iterator
     * runs out and -1 is passed to refreshItem. A blank or null tag returns at once.
     */
    private fun scrollToTag(tag: String?) {
        if (tag.isNullOrBlank()) {
            return
        }
        val listAdapter = adapter
        if (listAdapter != null) {
            val itemList = listAdapter.getItemList()
            var index = 0
            val iterator = itemList.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                val item = iterator.next()
                val data = item.data
                val displayName = (data as? MediaWrapper)?.getDisplayName()
                if (displayName == tag) {
                    break
                }
                ++index
            }
            listAdapter.refreshItem(index)
        }
    }

    /**
     * Plays currentMedia only if it is in the current list. When playMedia returns true, the
     * player opens, told whether the media is local.
     */
    private fun playCurrentMedia() {
        val media = currentMedia ?: return
        if (!mediaWrappers.isEmpty() && mediaWrappers.contains(media)) {
            if (playMedia(
                    media,
                    mediaWrappers,
                    playListUpdate = RecommendRepository.createPlayListUpdateEvent(mediaWrappers),
                    unlockPlayType = "click_media_larkplayer_check_navigate_audio_player")
            ) {
                openSongPlayer(media.isLocalUri())
            }
        }
    }

    /**
     * Built once. Each cycle turns the icon from 360 to 0 degrees over rotationTime and repeats
     * until cancelled. The duration is fixed at creation, so later changes to rotationTime only
     * affect where stopRotateAnimation seeks.
     */
    private fun initRotateAnimator() {
        //animator
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat<View>(refreshButton, View.ROTATION, 360.0f, 0.0f)
            rotateAnimator?.setDuration(rotationTime.toLong())
            rotateAnimator?.setInterpolator(DecelerateInterpolator())
            rotateAnimator?.setRepeatCount(ValueAnimator.INFINITE)
        }
    }

    /**
     * An empty result hides the card on a first load and only stops the spinner on a refresh.
     */
    private fun onLoadComplete(isRefresh: Boolean) {
        if (!isRefresh) {
            hideViews()
        }
        if (isRefresh) {
            stopRotateAnimation()
        }
    }

    /**
     * Shows the header and content, then applies the saved switch state, which may hide the list
     * again.
     */
    private fun showViews() {
        headerView?.setVisibility(View.VISIBLE)
        contentLayout?.setVisibility(View.VISIBLE)
        setContentVisible(RecommendListUtil().isOnlineSongsRecommendOn())
    }

    /**
     * If the animator exists and is idle, it starts. If it is null, it is created and the call
     * repeats once; the animator is now non-null, so the repeat ends. A spin already running is
     * left alone.
     */
    private fun startRotateAnimation() {
        if (!(rotateAnimator?.isStarted() ?: true)) {
            rotateAnimator?.start()
        } else if (rotateAnimator == null) {
            initRotateAnimator()
            startRotateAnimation()
        }
    }

    /**
     * Seeking to rotationTime, the end of a cycle, leaves the icon at 0 degrees before cancel
     * stops it at its current value.
     */
    private fun stopRotateAnimation() {
        if (rotateAnimator != null && rotateAnimator?.isStarted() ?: false) {
            val animator = rotateAnimator
            animator?.setCurrentPlayTime(rotationTime.toLong())
            animator?.cancel()
        }
    }

    /**
     * The start, succeed and error download callbacks all refresh the row whose display name
     * matches the task tag.
     */
    override fun error(taskId: String, url: String, errorCode: Int?, errorMsg: String?, exception: Exception?, tag: String?) {
        AppLog.logDebug("RecommendSongsCard", "error")
        scrollToTag(tag)
    }

    /**
     * A continue-play event plays currentMedia after 500 ms, posted through the list view; if
     * recyclerView is null, nothing is scheduled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MusicPlayEvent) {
        if (event.isContinuePlay) {
            recyclerView?.postDelayed({ this.playCurrentMedia() }, 500)
        }
    }

    override fun start(taskId: String, url: String, tag: String?) {
        AppLog.logDebug("RecommendSongsCard", "start")
        scrollToTag(tag)
    }

    override fun succeed(taskId: String, url: String, tag: String?) {
        AppLog.logDebug("RecommendSongsCard", "succeed")
        scrollToTag(tag)
    }

    /**
     * Performs the full setup on each call, so views are rebound and a new adapter is created
     * every time. Click listeners are bound after the first load has started.
     */
    override fun onCardViewClick(position: Int, view: View) {
        val listenerManager = ListenerManager.getInstance()
        listenerManager.register(this)
        super.onCardViewClick(position, view)
        bindViews(view)
        initRecyclerView(view)
        initRotateAnimator()
        loadRecommendations(false)
        bindClickListeners()
    }

    /**
     * Re-syncs the switch with the saved preference without firing its listener, then redraws the
     * list.
     */
    override fun onCardSelected(card: Card) {
        super.onCardSelected(card)
        setSwitchChecked(RecommendListUtil().isOnlineSongsRecommendOn())
        adapter?.notifyDataSetChanged()
    }

    override fun onMediaSelected(media: MediaWrapper, position: Int) {
        super<MediaListener>.onMediaSelected(media, position)
        pendingDownloadMedia = media
    }

    /**
     * Cancelling the animator and nulling it means startRotateAnimation builds a fresh one if the
     * holder is used again.
     */
    override fun onDetached() {

        EventBusHelper.unregister(this)
        if (rotateAnimator != null) {
            rotateAnimator?.cancel()
            rotateAnimator = null
        }
        super.onDetached()
    }

    override fun onRecycled() {
        super.onRecycled()
        val listenerManager = ListenerManager.getInstance()
        listenerManager.unregister(this)
    }

    /**
     * Runs after a storage permission change and starts the pending download only if the
     * permission is now granted; pendingDownloadMedia is not cleared afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StoragePermissionEvent) {
        if (PermissionHelper.hasStoragePermission()) {
            val media = pendingDownloadMedia
            if (media != null) {
                startDownload(context, media, positionSource ?: "", null)
            }
        }
    }

    private fun enableReporting() {
        recyclerView?.configExposer(true, fragment)
    }

    /**
     * Logs the progress as a percentage using float division; for example 50 of 200 logs 25.0%. A
     * total of 0 gives Infinity or NaN in the message.
     */
    override fun progress(taskId: String, url: String, current: Long, total: Long, tag: String?) {
        AppLog.logDebug("RecommendSongsCard", "progress" + (current.toFloat() / total.toFloat()) * 100 + "%")
    }


    override fun onMediaStateChanged(media: MediaWrapper, position: Int, isSelect: Boolean) {
        super<MediaListener>.onMediaStateChanged(media, position, isSelect)
    }

    /**
     * Asks the list to schedule an exposure check for its visible rows.
     */
    override fun onVisible() {
        recyclerView?.scheduleExposure()
    }

    override fun onMediaRemoved(media: MediaWrapper, position: Int) {
        super<MediaListener>.onMediaRemoved(media, position)
    }

    /**
     * Recorded for playCurrentMedia; no super call is made here.
     */
    override fun onMediaAdded(media: MediaWrapper, position: Int) {
        currentMedia = media
    }

    override fun onMediaMoved(media: MediaWrapper, position: Int) {
        super<MediaListener>.onMediaMoved(media, position)
    }
}
