/*
 * Shows recently played videos in a two-column grid, with a header that holds a count text and a
 * delete button, an empty view for no items, and a footer. The fragment registers as a
 * MediaRepository listener when its view is created and unregisters in onDestroyView. loadData
 * runs the repository query on an io thread and hands the list to the adapter on the main thread;
 * swipe refresh, library updates and play-history updates all trigger it. updateCount rewrites the
 * count text and switches between the empty view and the footer, and storage permission decides
 * whether the list or a permission prompt is visible.
 */
package com.music.v4.gui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.music.player.config.VideoTypesetting
import com.music.player.eventbus.ListShowEvent
import com.music.player.log.CustomLogger
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.NoStoragePermissionView
import com.music.player.module.base.widget.quickadapter.GridSectionAverageGapItemDecoration
import com.music.v4.gui.base.BaseLazyFragment
import com.trello.rxlifecycle.android.FragmentEvent
import app.core.AnalyticsEvent
import app.core.DialogUtils
import app.core.PermissionHelper
import app.core.ReportProperties
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker
import app.core.ThemeManager
import java.util.ArrayList
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RecentVideosFragment : BaseLazyFragment(), MediaRepository.MediaLibraryListener,
    SwipeRefreshLayout.OnRefreshListener, ScreenViewListener {

    /**
     * View references stay null until onActivityCreated binds them, so every use goes through safe
     * calls.
     */
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var emptyImage: ImageView? = null
    private var emptyTitle: AppCompatTextView? = null
    private var countText: TextView? = null

    private var adapter: RecentVideosAdapter? = null
    /**
     * Holds the current load so a new load or onDestroyView can cancel it.
     */
    private var subscription: Subscription? = null
    /**
     * Created on first need and reused by later empty states.
     */
    private var emptyView: View? = null
    /**
     * Hidden until updateCount sees at least one item.
     */
    private var footerView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and removed in onDestroyView. Callbacks reach the adapter only through
        // safe calls, so one that arrives before onActivityCreated sets the adapter leaves the
        // list untouched.
        MediaRepository.getInstance().addListener(this)
        return inflater.inflate(R.layout.h5, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView = view?.findViewById(R.id.vi)
        swipeRefreshLayout = view?.findViewById(R.id.a36)
        progressBar = view?.findViewById(R.id.vy)

        // Setup SwipeRefreshLayout
        swipeRefreshLayout?.setOnRefreshListener(this)

        // Setup RecyclerView
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        recyclerView?.addItemDecoration(
            GridSectionAverageGapItemDecoration(
                12,
                20,
                16,
                4,
                0
            )
        )


        // Selection changes send their count through updateCount, the same path a reload uses.
        adapter = RecentVideosAdapter(this, getPositionSource()).apply {
            onSelected = { count ->
                updateCount(count)
            }
        }

        // Add Header
        addHeaderView()
        // Add Footer
        addFooterView()

        recyclerView?.adapter = adapter
        // The toolbar is installed only when the host is an AppCompatActivity; otherwise it stays
        // as inflated.
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            // toolbar init
            val toolbar = view?.findViewById<Toolbar?>(R.id.aao)
            activity.setSupportActionBar(toolbar)
            StatusBarUtil.applyStatusBar(activity, toolbar, ThemeManager.getThemeModelKey(activity))
        }
    }

    private fun addFooterView() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.ox, null)
        footerView?.visibility = View.GONE // Initially gone, shown once the list has items
        adapter?.setFooterView(footerView)
    }

    private fun addHeaderView() {
        val headerView = LayoutInflater.from(activity).inflate(R.layout.jh, null)
        emptyImage = headerView.findViewById(R.id.ue)
        emptyTitle = headerView.findViewById(R.id.aey)
        countText = headerView.findViewById(R.id.a8i)
        // The delete button in the header opens the clear-history confirmation.
        headerView.findViewById<View>(R.id.j0)?.setOnClickListener { v ->
            showDeleteDialog(this, v)
        }
        adapter?.setHeaderView(headerView)
    }

    private fun createEmptyView(): View? {
        // On every call the text, image and visibility are set again, so a reused empty view
        // always comes back visible.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(activity).inflate(R.layout.lq, null)
        }
        emptyView?.findViewById<TextView>(R.id.aew)?.apply {
            // orEmpty leaves the text empty when the fragment has no activity.
            text = activity?.getString(R.string.vx).orEmpty()
        }
        emptyView?.findViewById<ImageView>(R.id.ud)?.apply {
            setImageResource(R.drawable.nf)
            visibility = View.VISIBLE
        }
        emptyView?.visibility = View.VISIBLE
        return emptyView
    }

    override fun onStart() {
        super.onStart()
        // A screen view is reported on each start, including returns from the background.
        onReportScreenView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener and cancelling the pending load keep results from reaching a view
        // that is gone.
        MediaRepository.getInstance().removeListener(this)
        subscription?.unsubscribe()
    }

    private fun updatePermissionViews() {
        val permissionViews = view?.findViewById<NoStoragePermissionView?>(R.id.zu)
        permissionViews?.setPositionSource(getPositionSource())
        // With permission the list is shown and the progress bar is left for loadData to hide.
        // Without it, the progress bar and list are both hidden and only the prompt remains.
        if (PermissionHelper.hasStoragePermission()) {
            swipeRefreshLayout?.visibility = View.VISIBLE
            permissionViews?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.GONE
            swipeRefreshLayout?.visibility = View.GONE
            permissionViews?.visibility = View.VISIBLE
        }
    }

    override fun onReportScreenView() {
        SensorAnalyticsTracker.getTracker()
            .trackScreen(
                "/video/video_recently_record_detail",
                createReportParams()
            )
    }

    private fun createReportParams(): ReportProperties {
        // Both values are read when the report is built, so they reflect the state at that moment.
        return AnalyticsEvent()
            .param("display_style", VideoTypesetting.getInstance().videoTypesetting)
            .param("has_read_or_write_permission", PermissionHelper.hasStoragePermission())
    }

    override fun onRealResume() {
        super.onRealResume()
        // Permission is checked again on every real resume, so the view follows any change made
        // while the fragment was hidden.
        updatePermissionViews()
    }

    override fun loadData() {
        super.loadData()
        // Cancelling the previous load keeps overlapping refreshes from delivering an older list
        // after a newer one.
        subscription?.unsubscribe()
        // bindUntilEvent also ends the stream at DESTROY_VIEW, on top of the explicit unsubscribe
        // in onDestroyView.
        subscription = Observable.fromCallable {
            loadRecentVideos()
        }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                adapter?.setData(videos)
                progressBar?.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
                updateCount(videos.size)
            }, {
                // On error only the spinners stop; the previous list and count stay on screen.
                progressBar?.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
            })
    }

    /**
     * With 0, the count text is set and the empty view installed. With 5, the empty view is
     * cleared and the footer made visible. getQuantityString picks the plural form from count.
     */
    private fun updateCount(count: Int) {
        // The text is skipped when detached, but the empty/footer switch below still runs.
        activity?.let {
            countText?.text = it.resources.getQuantityString(
                R.plurals.ao,
                count,
                count
            )
        }
        
        // Empty list shows the empty view, otherwise the footer is shown
        if (count <= 0) {
             adapter?.setEmptyView(createEmptyView())
        } else {
             adapter?.setEmptyView(null)
             footerView?.visibility = View.VISIBLE
        }
    }

    private fun loadRecentVideos(): ArrayList<MediaWrapper> {
        // Called inside loadData's callable, so this query runs on an io thread.
        return MediaRepository.getInstance().queryMediaFromDb(0, 0)
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onMediaItemUpdated(uri: String?) {
        // A null lookup means the repository no longer has the item, so it is treated as deleted.
        val updatedData = MediaRepository.getInstance().findMediaByKey(uri)
        if (updatedData == null) {
            // Remove deleted item
            val data = adapter?.getDataCopy()?.firstOrNull { (it as? MediaWrapper)?.uriString == uri }
            if (data != null) {
                adapter?.removeData(adapter?.indexOfData(data) ?: -1)
                // The count is taken from the adapter after removal, so the header and empty view
                // follow the deletion.
                updateCount(adapter?.dataSize ?: 0)
            }
        } else {
            // Update existing item
            val index = adapter?.indexOfData(updatedData) ?: -1
            // Only items already shown are refreshed; one the adapter doesn't hold (index -1)
            // waits for the next full reload.
            if (index != -1) {
                 adapter?.changeItem(index, updatedData)
            }
        }
    }

    override fun onMediaLibraryUpdated() {
        // Any library-wide change triggers a full reload rather than a per-item patch.
        loadData()
    }

    override fun onPlayListUpdated(tag: String?, uri: String?) {
        // Not relevant for recent videos
    }

    override fun onFavoriteListUpdated() {
        // Not relevant for recent videos
    }

    override fun onOnlinePlayListUpdated(title: String?) {
        // Not relevant for recent videos
    }

    override fun onPlayHistoryUpdated() {
        // Reload recent videos when play history is updated
        loadData()
    }

    /**
     * The event's content is unused; each ListShowEvent only re-checks the permission views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ListShowEvent?) {
        updatePermissionViews()
    }

    /**
     * The same source string is passed to the adapter and the permission view.
     */
    override fun getPositionSource() = "recently_video"

    private fun showDeleteDialog(fragment: RecentVideosFragment, view: View) {
        // The exposure event is sent each time the dialog is requested, before it appears.
        AnalyticsEvent.create().setEventName("Exposure")
            .setValue("video_recently_record_delete_popup")
            .send()
        DialogUtils.createMessageDialog(
            view.context,
            view.context.getString(R.string.f2),
            view.context.getString(R.string.d3),
            null,
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                onDeleteConfirmed(fragment, dialog, which)
            },
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                onDeleteCancelled(dialog, which)
            }
        )
    }

    /**
     * After the play history is cleared, the host activity is finished, closing this screen.
     */
    private fun onDeleteConfirmed(fragment: RecentVideosFragment, dialog: DialogInterface?, which: Int) {
        CustomLogger.reportClick("delete_recently_record_popup_ok")
        MediaRepository.getInstance().clearPlayHistory(0)
        fragment.activity?.finish()
    }

    /**
     * Cancelling leaves the history and the screen unchanged.
     */
    private fun onDeleteCancelled(dialog: DialogInterface?, which: Int) {}
}
