/*
 * Shows the device's local audio grouped by folder as a mixed list, with an optional cloud drive
 * section and a folder management row at the end. Loading goes through the base list fragment:
 * loadData scans the media library on an IO thread, scanLocalAudioFolders groups, merges and sorts
 * the folders and appends the special entries, and buildItems turns each group into view holder
 * items. Reloads come from media library callbacks, EventBus events and resume, while
 * updateEmptyState switches between the list and a no-permission view depending on storage
 * permission. Listener and EventBus registration happens in onActivityCreated and is undone in
 * onDestroy.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.music.player.eventbus.AudioFolderRefreshEvent
import com.music.player.eventbus.ListShowEvent
import com.music.player.eventbus.UserAccountInfoUpdate
import com.music.player.gui.helpers.buildFolders
import com.music.player.gui.helpers.mergeFolders
import com.music.player.gui.helpers.resolveFolderTitles
import com.music.player.media.HiddenMediaFetcher
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaRepository.MediaLibraryListener
import com.music.player.module.account.LoginViewModel
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.NoStoragePermissionView
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.AudioFolderManageViewHolder
import com.music.v4.gui.mixlist.viewholder.AudioFolderViewHolder
import com.music.v4.gui.mixlist.viewholder.CloudDriveViewHolder
import com.music.v4.gui.mixlist.viewholder.FolderTitleViewHolder
import com.music.v4.gui.mixlist.viewholder.SpaceViewHolder
import com.music.v4.gui.model.CloudDriveInfo
import app.core.AppPrefs
import app.core.DimensionUtils
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.FolderGroup
import app.core.IntentNavigator
import app.core.ListItem
import app.core.PermissionHelper
import app.core.PlaylistListener
import app.core.ScanTracker
import app.core.ScreenViewListener
import app.core.SensorAnalyticsTracker
import app.core.ViewHolderFactory4
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.schedulers.Schedulers

class AudioFolderFragment : BaseListFragment<List<FolderGroup>>(), PlaylistListener, MediaLibraryListener,
    ScreenViewListener {
    /**
     * Hint text inside the empty-state stub; it stays null until showEmptyState has inflated the
     * stub, and afterwards it shows the filtered-folder count.
     */
    private var hintView: TextView? = null

    /**
     * Scoped to the host activity, so login status and isLoggedIn reflect the activity-wide
     * account state rather than one owned by this fragment.
     */
    private val loginViewModel by activityViewModels<LoginViewModel>()

    override fun getLayoutId() = R.layout.fl

    override fun getPositionSource() = "audio_folders"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EventBusHelper.register(this)
        MediaLibraryManager.getInstance().addMediaLibraryListener(this)

        loginViewModel.loginStatus.observe(viewLifecycleOwner) {
            updateProgressVisibility(it)
        }
    }

    /**
     * Only a status of 1 shows the progress bar; null or any other value hides it.
     */
    private fun updateProgressVisibility(it: Int?) {
        progressBar?.visibility = if (1 == it) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        MediaLibraryManager.getInstance().removeMediaLibraryListener(this)
    }

    override fun onFavoriteListUpdated() {

    }

    override fun onOnlinePlayListUpdated(playlistId: String?) {

    }

    override fun onPlayListUpdated(playlistId: String?, clean: String?) {

    }

    override fun onPlayHistoryUpdated() {

    }

    /**
     * Any library change triggers a full rescan and rebuild, with no incremental update.
     */
    override fun onMediaLibraryUpdated() {
        loadData()
    }

    override fun onMediaItemUpdated(mediaId: String?) {
        // Unlike onMediaLibraryUpdated, which reloads unconditionally, a single-item change is
        // ignored while the fragment is inactive.
        if (!isFragmentActive()) return
        loadData()
    }

    override fun onRealResume() {
        super.onRealResume()
        updateEmptyState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ListShowEvent?) {
        updateEmptyState()
    }

    override fun onReportScreenView() {
        SensorAnalyticsTracker.getTracker().trackScreen("/audio/folders/", null)
    }

    /**
     * Runs on each real resume and on each ListShowEvent. With permission, an initiated but empty
     * adapter triggers a reload, with the progress bar shown and the content hidden. Without
     * permission, the refresh layout becomes INVISIBLE rather than GONE, and both the content and
     * the list are hidden behind the no-permission view.
     */
    private fun updateEmptyState() {
        val noPermissionView = view?.findViewById<NoStoragePermissionView>(R.id.zu)
        noPermissionView?.setPositionSource(getPositionSource())

        val hasPermission = PermissionHelper.hasStoragePermission()
        if (hasPermission) {
            swipeRefreshLayout?.visibility = View.VISIBLE
            noPermissionView?.visibility = View.GONE
            // Requires both isDataInitiated and an empty adapter, so a populated list is not
            // rescanned on every resume.
            if (isFragmentActive() && isDataInitiated && adapter.itemCount == 0) {
                progressBar?.visibility = View.VISIBLE
                contentContainer?.visibility = View.GONE
                loadData()
            }
        } else {
            swipeRefreshLayout?.visibility = View.INVISIBLE
            noPermissionView?.visibility = View.VISIBLE
            contentContainer?.visibility = View.GONE
        }
    }

    /**
     * Uses the stored google_drive info when there is one, otherwise a fresh entry, and in both
     * cases overwrites its name and icon with local resources.
     */
    private fun buildGoogleDriveInfo(): CloudDriveInfo {
        val googleDrive = UserSPUtil.getDriveInfo("google_drive") ?: CloudDriveInfo(
            "google_drive"
        )
        googleDrive.name = R.string.google_drive
        googleDrive.icon = R.drawable.ov
        return googleDrive
    }

    /**
     * Maps groups to rows by key. AudioFolderManage becomes one management row carrying the
     * filtered-folder count, and cloud_drive becomes a title row plus a drive row. Every other
     * group becomes an optional spacer, a title row showing the folder key and one row per item.
     * Groups with null or empty items are skipped entirely, so they add no title or spacer.
     */
    private fun buildViews(folders: List<FolderGroup>): List<ListItem> {
        if (folders.isEmpty()) return ArrayList()
        val list = ArrayList<ListItem>()

        for (folder in folders) {
            if ("AudioFolderManage" == folder.key) {
                val filterCount = AppPrefs.getFilterFolders("key_scan_filter_folder")
                val viewHolder = ViewHolderFactory4.create(
                    AudioFolderManageViewHolder::class.java, folder, extra = filterCount
                )
                list.add(viewHolder)
            } else if ("cloud_drive" == folder.key) {
                val title = context?.getString(R.string.da) ?: ""
                list.add(ViewHolderFactory4.create(FolderTitleViewHolder::class.java, title))

                val driveItem = ViewHolderFactory4.createItem(
                    CloudDriveViewHolder::class.java, buildGoogleDriveInfo(), getPositionSource(), loginViewModel
                )
                list.add(driveItem)
            } else {
                val audios = folder.items
                if (audios.isNullOrEmpty()) continue

                // A 16dp spacer goes only before a section that is not first. For folders A then
                // B, the rows are title A, A's items, spacer, title B, B's items.
                if (list.isNotEmpty()) {
                    val spaceVh = ViewHolderFactory4.create(SpaceViewHolder::class.java, DimensionUtils.dpToPx(16))
                    list.add(spaceVh)
                }

                val title = ViewHolderFactory4.create(FolderTitleViewHolder::class.java, folder.key)
                list.add(title)

                val items = ViewHolderFactory4.createItems(AudioFolderViewHolder::class.java, folder.items)
                list.addAll(items)
            }
        }

        return list
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserAccountInfoUpdate?) {
        loadData()
    }

    /**
     * offset and loadType are ignored; every call rescans the whole library on the IO scheduler
     * and emits a single list.
     */
    override fun loadData(offset: String, loadType: Int): Observable<List<FolderGroup>> {
        return Observable.fromCallable {
            scanLocalAudioFolders()
        }.subscribeOn(Schedulers.io())
    }

    override fun buildItems(data: List<FolderGroup>): List<ListItem> {
        return buildViews(data)
    }

    override fun reportPageView() {
        super.reportPageView()

        ScanTracker.trackPageView(getPositionSource())
    }

    override fun isLoadMoreEnabled() = true

    /**
     * Load more is reported as enabled, but this always returns false, so the first result is
     * treated as the complete list.
     */
    override fun hasMoreData(data: List<FolderGroup>) = false

    override fun getLoadKey(loadType: Int) = ""

    /**
     * Extends the base empty state. It hides the content when permission is missing, sets the
     * empty image and text, and inflates the scan hint stub, whose click opens the scan-files
     * screen.
     */
    override fun showEmptyState(loadType: Int) {
        super.showEmptyState(loadType)

        if (!PermissionHelper.hasStoragePermission()) {
            contentContainer?.visibility = View.GONE
        }

        contentContainer?.findViewById<LPImageView>(R.id.ud)?.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.nf)
        }

        contentContainer?.findViewById<TextView>(R.id.aew)?.apply {
            val target = activity?.getString(R.string.li) ?: ""
            text = target
        }

        // A ViewStub replaces itself in the hierarchy when inflated, so hintView keeps the
        // reference for later empty states.
        contentContainer?.findViewById<ViewStub>(R.id.a8d)?.apply {
            val stubView = this.inflate()
            if (stubView != null) {
                hintView = stubView.findViewById(R.id.acs)

                hintView = view?.findViewById(R.id.acs)
                stubView.setOnClickListener {
                    IntentNavigator.openScanFiles(stubView.context, getPositionSource(), false)
                }
            }
        }

        // Fills the hint with the filtered-folder count by calling showFilterFolderCount in
        // HiddenMediaFetcher's scope each time the empty state appears.
        hintView?.apply {
            with(HiddenMediaFetcher) { showFilterFolderCount() }
        }
    }

    /**
     * Drops groups without a file, merges the rest and sorts them by count in descending order
     * before resolving titles. For example, counts 3, 10 and 7 come out as 10, 7, 3, and the
     * special entries are appended after the sorted folders.
     */
    private fun scanLocalAudioFolders(): List<FolderGroup> {
        val manager = MediaLibraryManager.getInstance()
        val localAudios = manager.localAudioItems

        val folders = localAudios.buildFolders()
            .filter { it.file != null }
            .toMutableList()
            .mergeFolders()
            .sortedWith { a1, a2 -> compareValues(a2.count, a1.count) }
            .resolveFolderTitles(mActivity)
            .addSpecialItems()

        return folders
    }

    // Appends the cloud drive entry for logged-in users and the folder management entry
    private fun List<FolderGroup>.addSpecialItems(): List<FolderGroup> {
        val target = ArrayList(this)

        if (loginViewModel.isLoggedIn()) {
            target.add(FolderGroup("cloud_drive", 99, null))
        }
        // The management entry needs a non-empty list, and a cloud drive entry just added counts
        // toward that. A logged-out user with no folders therefore gets an empty list and the
        // empty state.
        if (target.isNotEmpty()) {
            target.add(FolderGroup("AudioFolderManage", 100, null))
        }
        return target
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioFolderRefreshEvent(event: AudioFolderRefreshEvent?) {
        loadData(0)
    }

    /**
     * Sort requests do nothing; the order comes only from the count sort in scanLocalAudioFolders.
     */
    override fun sortBy(sortBy: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
