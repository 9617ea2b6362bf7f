/*
 * Loads album or artist entries through RxJava and shows them in a two-column grid with a header
 * row, an empty view and a storage-permission view. Subclasses supply the items, the adapter, the
 * screen name and the layout-preference key. onActivityCreated wires the list and adapter.
 * loadData, pull-to-refresh and media-library callbacks all go through fetchData, which builds a
 * ListDiffResult and hands it to onDataLoaded. Listeners registered in onCreateView are removed in
 * onDestroyView, and each new fetch cancels the one before it.
 */
package com.music.player.gui.audio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.music.player.eventbus.ListShowEvent
import com.music.player.feature.scan.MediaScanner
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaRepository.MediaLibraryListener
import com.music.player.module.base.widget.NoStoragePermissionView
import com.music.player.module.base.widget.quickadapter.GridSectionAverageGapItemDecoration
import com.music.v4.gui.base.BaseLazyFragment
import com.trello.rxlifecycle.android.FragmentEvent

import music.download.free.muiscplayer.offline.mp3player.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.core.AlbumArtistData
import app.core.AnalyticsEvent
import app.core.Analytics
import app.core.AppLog
import app.core.AppPrefs

import app.core.EventBusHelper
import app.core.ListDiffResult
import app.core.PermissionHelper
import app.core.RxSchedulers
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker

import rx.Observable
import rx.Subscription

abstract class BaseAlbumArtistFragment : BaseLazyFragment(), ScreenViewListener, MediaLibraryListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the single load in flight; fetchData cancels it before starting another, so an older
     * result cannot arrive after a newer one.
     */
    private var subscription: Subscription? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    protected var recyclerView: RecyclerView? = null
        private set
    protected var titleView: TextView? = null
        private set
    private var emptyView: View? = null
    private var audioBrowserFragment: AudioBrowserFragment? = null
    private var layoutManager: GridLayoutManager? = null
    private var adapter: BaseSectionDataAdapter<AlbumArtistData>? = null

    // Only the header row is treated as unchanged; all data rows are rebound.
    private fun computeDiff(newList: List<AlbumArtistData>): DiffUtil.DiffResult? {
        // A null result is passed on to setDataWithDiff as "no diff" for an empty new list or a
        // missing adapter.
        if (newList.isEmpty()) return null
        val oldList = adapter?.getDataCopy() ?: return null
        // Both sizes add the header rows because the adapter's positions include them.
        val headerCount = adapter?.headerCount ?: 0
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItemPosition == 0
                        && newItemPosition == 0
                        && headerCount > 0
            }

            // Example: 3 old items and 1 header give 4. With 5 new items the new size is 6, and
            // only the pair (0, 0) counts as the same item.
            override fun getOldListSize(): Int = oldList.size + headerCount

            override fun getNewListSize(): Int = newList.size + headerCount

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItemPosition == 0
                        && newItemPosition == 0
                        && headerCount > 0
            }

        })
    }

    /**
     * Runs inside Observable.fromCallable, so it runs on whatever scheduler
     * RxSchedulers.ioToMain() subscribes on.
     */
    abstract fun getItems(): List<AlbumArtistData>
    abstract fun createAdapter(): BaseSectionDataAdapter<AlbumArtistData>
    abstract fun getScreenName(): String
    /**
     * The key passed to AppPrefs.isAlbumTypesettingGrid to report "grid" or "list" in the
     * screen-view event.
     */
    abstract fun getTypesettingKey(): String

    /**
     * Shows either the list or the permission view, never both. It does nothing before the view
     * exists and reruns on each real resume and each ListShowEvent.
     */
    private fun updatePermissionView() {
        val anchor = view ?: return
        val permissionView = anchor.findViewById<NoStoragePermissionView>(R.id.zu)
        permissionView?.positionSource = getPositionSource()
        if (PermissionHelper.hasStoragePermission()) {
            refreshLayout?.visibility = View.VISIBLE
            permissionView?.visibility = View.GONE
        } else {
            refreshLayout?.visibility = View.GONE
            permissionView?.visibility = View.VISIBLE
        }
    }

    /**
     * Inflated once and reused; every call makes it visible again.
     */
    private fun inflateEmptyView(): View? {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(activity).inflate(R.layout.lq, null)
            val emptyImage = emptyView!!.findViewById<View>(R.id.ud)
            emptyImage.visibility = View.VISIBLE
        }
        emptyView?.visibility = View.VISIBLE
        return emptyView
    }

    /**
     * Clears the refresh spinner only while still attached, so a failed load does not leave it
     * spinning.
     */
    private fun onLoadError(throwable: Throwable) {
        AppLog.logThrowable(throwable)
        if (activity == null) return
        refreshLayout?.isRefreshing = false
    }

    private fun fetchData() {
        RxSchedulers.unsubscribe(subscription)
        subscription = Observable.fromCallable {
            getItems()
        }.map {
            val diffResult = computeDiff(it)
            ListDiffResult(it, diffResult)
        }.compose(bindUntilEvent(FragmentEvent.DETACH))
            .compose(RxSchedulers.ioToMain()).subscribe({
                onDataLoaded(it)
            }, {
                onLoadError(it)
            })
    }

    override fun loadData() {
        super.loadData()
        reload()
    }

    /**
     * The order matters: the list must exist before setupRecyclerView, and the adapter before
     * setupHeader, because setupHeader attaches the header through adapter?. and would silently
     * skip it otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView = view?.findViewById(R.id.vi)
        setItemAnimatorEnabled(false)
        refreshLayout = view?.findViewById(R.id.a36)
        refreshLayout?.setOnRefreshListener(this)
        recyclerView?.let {
            setupRecyclerView(it)
        }
        adapter = createAdapter()
        setupHeader()
        recyclerView?.adapter = adapter
        audioBrowserFragment = parentFragment?.parentFragment as? AudioBrowserFragment
    }

    /**
     * isEventListenerEnabled must return the same value here and in onDestroyView, or the listener
     * is added without being removed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isEventListenerEnabled()) {
            MediaLibraryManager.getInstance().addListener(this)
        }
        EventBusHelper.register(this)
        return inflater.inflate(R.layout.gk, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isEventListenerEnabled()) {
            MediaLibraryManager.getInstance().removeListener(this)
        }
        EventBusHelper.unregister(this)
    }

    override fun onRealResume() {
        super.onRealResume()
        updatePermissionView()
    }

    override fun onRefresh() {
        fetchData()
        // The scan uses "albums_artists" when there is no position source. The scan is tracked
        // only when a source exists.
        MediaScanner.instance.startScan(getPositionSource() ?: "albums_artists", true)
        getPositionSource()?.let {
            Analytics.trackScan(it)
        }
    }

    open fun isEventListenerEnabled(): Boolean = true

    override fun onReportScreenView() {
        SensorAnalyticsTracker.getTracker().trackScreen(
            getScreenName(),
            AnalyticsEvent().addParam(
                "display_style",
                if (AppPrefs.isAlbumTypesettingGrid(getTypesettingKey())) "grid" else "list"
            )
        )
    }

    /**
     * Configures this.recyclerView, which is the same view onActivityCreated passes in.
     */
    protected open fun setupRecyclerView(recyclerView: RecyclerView) {
        val provider: Context? = activity
        layoutManager = GridLayoutManager(provider, 2)
        this.recyclerView?.layoutManager = layoutManager
        val recyclerView = this.recyclerView
        recyclerView?.addItemDecoration(
            GridSectionAverageGapItemDecoration(16, 24, 16, 8)
        )
    }

    /**
     * The animator is turned off again before the data swap, so rows change without animation.
     */
    protected open fun onDataLoaded(result: ListDiffResult) {
        if (activity == null) return
        setItemAnimatorEnabled(false)
        val mediaList = result.list
        adapter?.setDataWithDiff(mediaList, result.diffResult)
        updateFooter(mediaList.size)
        refreshLayout?.isRefreshing = false
    }

    /**
     * The title is hidden without storage permission. Passing false here calls setFullSpan(true).
     */
    protected open fun setupHeader() {
        val headView = LayoutInflater.from(activity).inflate(R.layout.i6, null)
        titleView = headView.findViewById(R.id.title)
        setAdapterHeaderEnabled(false)
        titleView?.visibility = if (PermissionHelper.hasStoragePermission()) View.VISIBLE else View.GONE
        adapter?.setHeaderView(headView)
    }

    /**
     * The empty view appears only for an empty list with permission granted; without permission
     * the permission view covers the screen instead.
     */
    protected open fun updateFooter(size: Int) {
        if (size > 0 || !PermissionHelper.hasStoragePermission()) {
            adapter?.setEmptyView(null)
        } else {
            adapter?.setEmptyView(inflateEmptyView())
        }
    }

    private fun setItemAnimatorEnabled(enabled: Boolean) {
        recyclerView?.itemAnimator = if (enabled) DefaultItemAnimator() else null
    }

    /**
     * The flag is inverted: disabling the header sets full span on.
     */
    private fun setAdapterHeaderEnabled(enabled: Boolean) {
        adapter?.setFullSpan(!enabled)
    }

    private fun reload() {
        fetchData()
    }

    /**
     * Library-wide and single-item changes both reload the whole list; playlist, favorite and
     * history changes are ignored.
     */
    override fun onMediaLibraryUpdated() {
        reload()
    }

    override fun onPlayListUpdated(playListPath: String?, updatedPath: String?) {
    }

    override fun onOnlinePlayListUpdated(updatedPath: String?) {
    }

    override fun onMediaItemUpdated(media: String?) {
        reload()
    }

    override fun onFavoriteListUpdated() {
    }

    override fun onPlayHistoryUpdated() {
    }

    /**
     * Delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ListShowEvent?) {
        updatePermissionView()
    }
}
