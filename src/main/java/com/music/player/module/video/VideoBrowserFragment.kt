/*
 * Shows the device's videos grouped into folders in a swipe-to-refresh list, with a lazily
 * inflated empty view and a storage-permission prompt. onCreateView looks up the views and
 * registers for event-bus and MediaRepository callbacks, onViewCreated attaches the adapter, and
 * onDestroyView removes both registrations. Every reload goes through loadData into loadFolders,
 * which runs buildFolderList on the io scheduler and hands the result to onFoldersLoaded or
 * onFoldersLoadFailed on the main thread. Those handlers hide the progress bar and choose between
 * the list and the empty view, and the subscription is bound to DETACH.
 */
package com.music.player.module.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.core.AnalyticsEvent
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.AppLog
import app.core.FolderGroup
import app.core.MediaFolderItem
import app.core.MediaUtils
import app.core.PermissionHelper
import app.core.ScanTracker
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker
import app.core.IntentNavigator
import app.core.ThemeAttrUtils
import app.core.VideoFolderItem

import com.music.player.eventbus.ListShowEvent
import com.music.player.eventbus.ReScanEvent
import com.music.player.feature.scan.MediaScanner
import com.music.player.gui.helpers.buildFolders
import com.music.player.gui.helpers.filterFoldersForDisplay
import com.music.player.media.MediaRepository
import com.music.player.module.base.widget.NoStoragePermissionView
import com.music.v4.gui.base.BaseLazyFragment
import com.trello.rxlifecycle.android.FragmentEvent

import java.util.Collections

import music.download.free.muiscplayer.offline.mp3player.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VideoBrowserFragment : BaseLazyFragment(), MediaRepository.MediaLibraryListener,
    ScreenViewListener, SwipeRefreshLayout.OnRefreshListener {
    private var recyclerView: RecyclerView? = null
    private var adapter: VideoFolderAdapter? = null
    private var emptyViewStub: ViewStub? = null
    private var emptyView: View? = null
    private var progressBar: ProgressBar? = null
    private var noStoragePermissionView: NoStoragePermissionView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Guards the one-time inflation of emptyViewStub, since a ViewStub can be inflated only once;
     * later calls just toggle emptyView.
     */
    private var emptyViewInflated = false

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.hi, container, false)
        recyclerView = rootView.findViewById(R.id.vi)
        progressBar = rootView.findViewById(R.id.vy)
        emptyViewStub = rootView.findViewById(R.id.zv)
        // Reset on every view creation because the new layout brings a fresh, uninflated stub, so
        // a stale emptyView from an earlier layout must not be reused.
        emptyView = null
        emptyViewInflated = false
        noStoragePermissionView = rootView.findViewById(R.id.zu)
        noStoragePermissionView?.setPositionSource(getPositionSource())
        swipeRefreshLayout = rootView.findViewById(R.id.a8m)
        val accentColor = ThemeAttrUtils.getThemeColor(mActivity.theme, com.android.crashx.R.attr.main_primary)
        swipeRefreshLayout?.setColorSchemeColors(accentColor, accentColor)
        swipeRefreshLayout?.setOnRefreshListener(this)
        // Paired with the unregister calls in onDestroyView, so event and library callbacks, which
        // touch views, stop once the view is gone.
        EventBusHelper.register(this)
        MediaRepository.getInstance().addListener(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MediaRepository.getInstance().removeListener(this)
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ListShowEvent?) {
        updateContentVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReScanEvent?) {
        loadData()
    }

    override fun onRealResume() {
        super.onRealResume()
        updateContentVisibility()
    }

    private fun updateContentVisibility() {
        if (PermissionHelper.isStoragePermissionGranted()) {
            recyclerView?.visibility = View.VISIBLE
            swipeRefreshLayout?.visibility = View.VISIBLE
            noStoragePermissionView?.visibility = View.GONE
            // Loads only when the list is empty, so resuming with data already shown does not
            // rescan. Before onViewCreated the adapter is null, null == 0 is false, and nothing
            // loads.
            if (adapter?.itemCount == 0) {
                loadData()
            }
        } else {
            recyclerView?.visibility = View.INVISIBLE
            swipeRefreshLayout?.visibility = View.INVISIBLE
            noStoragePermissionView?.visibility = View.VISIBLE
            // An inflated empty view is hidden too, so only the permission prompt shows.
            hideEmptyView()
        }
    }

    override fun onFavoriteListUpdated() {}

    override fun onMediaLibraryUpdated() {
        loadData()
    }

    override fun onMediaItemUpdated(uri: String?) {
        loadData()
    }

    override fun onPlayListUpdated(listId: String?, name: String?) {}

    override fun onOnlinePlayListUpdated(playListId: String?) {}

    override fun onPlayHistoryUpdated() {}

    private fun loadFolders() {
        val fragment = this
        progressBar?.visibility = View.VISIBLE
        // The fragment is passed explicitly because the work runs in companion functions that
        // reach its fields through that reference.
        Observable.fromCallable { buildFolderList(fragment) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilEvent(FragmentEvent.DETACH))
            .subscribe(
                { items -> onFoldersLoaded(fragment, items) },
                { throwable -> onFoldersLoadFailed(fragment, throwable) }
            )
    }

    /**
     * A non-empty list gets one extra item of type 2 at the end, so three folders plus their group
     * rows, say four items, become five. An empty list stays empty so onFoldersLoaded can still
     * detect it and show the empty view.
     */
    private fun addFooter(list: List<VideoFolderItem>): List<VideoFolderItem> {
        if (list.isEmpty()) {
            return list
        }
        val footerList = ArrayList(list)
        footerList.add(VideoFolderItem(2, Any()))
        return footerList
    }

    /**
     * Does nothing if the empty view was never inflated.
     */
    private fun hideEmptyView() {
        emptyView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
    }

    private fun showEmptyView() {
        // Permission is checked again because a load can finish after access was revoked. In that
        // case the permission prompt wins over the empty view.
        if (!PermissionHelper.isStoragePermissionGranted()) {
            recyclerView?.visibility = View.INVISIBLE
            swipeRefreshLayout?.visibility = View.INVISIBLE
            noStoragePermissionView?.visibility = View.VISIBLE
            hideEmptyView()
            return
        }
        if (emptyViewInflated) {
            emptyView?.visibility = View.VISIBLE
            return
        }
        // First call only: inflates the empty layout, then its nested action stub, and wires that
        // button to open file scanning.
        emptyViewStub?.setLayoutResource(R.layout.lq)
        emptyView = emptyViewStub?.inflate()
        val actionStub = emptyView?.findViewById<ViewStub>(R.id.a8d)
        val actionButton = actionStub?.inflate()
        actionButton?.setOnClickListener { view -> onEmptyViewClick(view) }
        val icon = emptyView?.findViewById<ImageView>(R.id.ud)
        icon?.visibility = View.VISIBLE
        icon?.setImageResource(R.drawable.nf)
        val title = emptyView?.findViewById<TextView>(R.id.aew)
        title?.setText(R.string.li)
        emptyViewInflated = true
    }

    /**
     * Sorts each folder's mediaList in place, in reverse order of comparator 3, and returns the
     * same list object; the order of the folders themselves is left unchanged.
     */
    private fun sortFolderItems(list: List<MediaFolderItem>): List<MediaFolderItem> {
        for (folder in list) {
            val items = folder.mediaList
            Collections.sort(items, Collections.reverseOrder(MediaUtils.getComparator(3)))
        }
        return list
    }

    /**
     * Emits a type-0 row holding the group key, then a type-1 row per folder. For example, groups
     * A = [f1, f2] and B = [] give [A, f1, f2], and B is skipped.
     */
    private fun flattenFolders(list: List<FolderGroup>): List<VideoFolderItem> {
        val result = ArrayList<VideoFolderItem>()
        for (group in list) {
            if (group.items.isNullOrEmpty()) {
                continue
            }
            result.add(VideoFolderItem(0, group.key))
            for (folder in group.items) {
                result.add(VideoFolderItem(1, folder))
            }
        }
        return result
    }

    override fun onRefresh() {
        // The spinner is cleared at once rather than when the scan ends. The list reloads only
        // when a library or rescan callback later calls loadData.
        swipeRefreshLayout?.isRefreshing = false
        MediaScanner.instance.startScan(getPositionSource(), true)
        ScanTracker.trackRefresh(getPositionSource())
    }

    override fun loadData() {
        super.loadData()
        loadFolders()
    }

    override fun getPositionSource(): String {
        return "video_folders"
    }

    override fun onReportScreenView() {
        SensorAnalyticsTracker.getTracker().trackScreen(
            "/video/video_folders/",
            AnalyticsEvent().putParam("folder_count", adapter?.itemCount ?: 0)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = VideoFolderAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)
        recyclerView?.adapter = adapter
    }

    companion object {
        /**
         * Runs on the io thread. It drops folders whose file is null, sorts the rest by count from
         * largest to smallest, sorts each folder's videos, filters for display, flattens the
         * result into rows and appends the trailing item.
         */
        private fun buildFolderList(fragment: VideoBrowserFragment): List<VideoFolderItem> {
            val items = ArrayList<MediaFolderItem>()
            val mediaItems = MediaRepository.getInstance().videoItems
            for (folder in buildFolders(mediaItems)) {
                if (folder.file != null) {
                    items.add(folder)
                }
            }
            // The arguments are swapped to give a descending order: counts 3, 10 and 7 become 10,
            // 7, 3.
            val sorted = items.sortedWith(Comparator { first, second -> compareValues(second.count, first.count) })
            return fragment.addFooter(fragment.flattenFolders(filterFoldersForDisplay(fragment.sortFolderItems(sorted), fragment.mActivity)))
        }

        /**
         * An empty result means no folders survived the filtering, so the empty view is shown, or
         * the permission prompt if permission is missing.
         */
        private fun onFoldersLoaded(fragment: VideoBrowserFragment, list: List<VideoFolderItem>) {
            fragment.progressBar?.visibility = View.GONE
            fragment.adapter?.setItems(list)
            if (list.isNotEmpty()) {
                fragment.hideEmptyView()
            } else {
                fragment.showEmptyView()
            }
        }

        /**
         * A failed load is treated like an empty one so the user is not left on a spinner.
         */
        private fun onFoldersLoadFailed(fragment: VideoBrowserFragment, throwable: Throwable) {
            fragment.progressBar?.visibility = View.GONE
            fragment.showEmptyView()
            AppLog.logDebug("ConfigListFragment", throwable.toString())
        }

        private fun onEmptyViewClick(view: View) {
            IntentNavigator.openScanFiles(view.context, "", true)
        }
    }
}
