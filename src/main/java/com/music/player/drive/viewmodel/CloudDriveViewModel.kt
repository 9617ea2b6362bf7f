/*
 * Shows a cloud-drive screen that lists Drive files next to matching local audio and tracks upload
 * and download tasks. findMediaFile's login callback creates the two tip helpers and starts two
 * coroutines: one feeds the storage quota into LiveData, and the other streams listing pages into
 * onDriveFilesLoaded. onDriveFilesLoaded rebuilds the shared fileItems list, pairs it with queued
 * tasks and posts view-holder items. Dispatcher callbacks and EventBus events then patch fileItems
 * in place and repost it. The helpers must exist before the task-attaching methods and the count
 * properties run, and onCleared releases the server and drops both listener registrations.
 */
package com.music.player.drive.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.api.services.drive.model.About
import com.google.api.services.drive.model.File
import com.music.player.drive.data.DownloadTask
import com.music.player.drive.data.DriveFileRepository
import com.music.player.drive.data.Task
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import com.music.player.drive.viewholder.CloudDriveFileViewHolder
import com.music.player.log.CustomLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import app.core.AdapterExtra
import app.core.CloudDriveTipHelper
import app.core.CloudReporter
import app.core.CloudUploadTask
import app.core.DownloadDispatcher
import app.core.DriveFileHolder
import app.core.DriveFileItem
import app.core.DriveUtils
import app.core.EventBus4
import app.core.EventBusHelper
import app.core.ListItem
import app.core.DriveFilePage
import app.core.MediaListener
import app.core.MusicDialogs
import app.core.TaskDispatchListener
import app.core.UploadDispatcher
import app.core.UploadFlag
import app.core.ViewHolderFactory4
import app.core.availableSpace
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudDriveViewModel : BaseDriveViewModel<DriveFileRepository>(), TaskDispatchListener {

    private var currentMedia: MediaWrapper? = null
    private var sourceInfo: String? = null

    private lateinit var downloadHelper: CloudDriveTipHelper
    private lateinit var uploadHelper: CloudDriveTipHelper

    val loading = MutableLiveData<Boolean>()
    val items = MutableLiveData<List<ListItem>?>()
    val uploadVisible = MutableLiveData<Boolean>()
    val storageQuota = MutableLiveData<About.StorageQuota>()
    val scrollPosition = MutableLiveData<Int>()

    /**
     * True when the last page handled was level 0, the listing already cached in the server's
     * dispatchers rather than one freshly loaded.
     */
    var isInitialLoad = true
        private set

    /**
     * Read and changed from IO coroutines as well as from main-thread event handlers, so iteration
     * works over a snapshot.
     */
    private val fileItems = CopyOnWriteArrayList<DriveFileItem>()
    /**
     * Collects media whose stored drive file id changed while items were built; onDriveFilesLoaded
     * writes them to the media library and empties it.
     */
    private val pendingMediaUpdates = mutableListOf<MediaWrapper>()

    init {
        CloudDriveSever.instance?.addStatusListener(this)
        EventBusHelper.register(this)
    }

    private fun onDriveFilesLoaded(loadResult: DriveFilePage, server: CloudDriveSever?) {
        server ?: return

        // Levels as handled here: 0 reuses the cached files, 1 replaces the cache with a fresh
        // page, and 2 appends a further page to the cache.
        isInitialLoad = loadResult.level == 0

        if (!isInitialLoad) {
            // Posting the current value again makes observers render the quota once more.
            storageQuota.postValue(storageQuota.value)
        }

        val driveFiles = if (loadResult.level == 0) {
            server.dispatchers.files
        } else {
            loadResult.files?.toList()
        }.also { files ->
            when (loadResult.level) {
                1 -> server.dispatchers.files = files?.toMutableList()
                2 -> server.dispatchers.appendFiles(files)
                else -> Unit
            }
        }

        val fileItems = buildFileItems(driveFiles, loadResult.level == 2)

        // Levels 0 and 1 start the visible list over; level 2 adds its items after the existing
        // ones.
        if (loadResult.level == 1 || loadResult.level == 0) {
            this.fileItems.clear()
        }
        this.fileItems += fileItems
        server.databaseHelper.resumePendingTasks()

        // Upload tasks go first so that their new items sit at the head of the list before it is
        // posted.
        attachUploadTasks()
        attachDownloadTasks()

        postItemList(this.fileItems)

        // Scrolls to the item holding the media passed to findMediaFile, if that media appears in
        // the listing.
        val index = this.fileItems.indexOfFirst { it.mediaWrapper != null && it.mediaWrapper == currentMedia }
        if (index != -1) scrollPosition.postValue(index)

        if (pendingMediaUpdates.isNotEmpty()) {
            // The list is copied before the clear, so the async update keeps its own items;
            // "drive_id" names the field that was changed.
            MediaLibraryManager.getInstance().updateMediaListAsync(pendingMediaUpdates.toList(), arrayOf("drive_id"))
            pendingMediaUpdates.clear()
        }

        // && binds tighter than ||, so this runs after the last level-1 page (no next page) or
        // after any level-2 page.
        if (loadResult.level == 1 && !loadResult.hasNext || loadResult.level == 2) {
            updateStorageQuota()
            server.databaseHelper.clearCache()
        }
    }

    // Pairs drive files with local audio and queues local media whose stored drive file id has changed.
    private fun buildFileItems(driveFiles: List<File>?, appended: Boolean): List<DriveFileItem> {
        if (driveFiles == null) return mutableListOf()

        val localMedia = MediaLibraryManager.getInstance().allAudioItems
        val mediaByKey = localMedia.associateBy(DriveFileItem.Keys::mediaKey)

        return mutableListOf<DriveFileItem>().also { localItems ->
            driveFiles.forEach { file ->
                val key = DriveFileItem.Keys.fileKey(file)
                val driveFileItem = DriveFileItem(file, mediaByKey[key])
                val media = driveFileItem.mediaWrapper

                if (media != null) {
                    // thumbnailPath is where this code keeps the matched drive file id.
                    if (driveFileItem.file?.id != media.thumbnailPath) {
                        media.thumbnailPath = driveFileItem.file?.id
                        pendingMediaUpdates += media
                    }
                    // Matched media are removed so that after the loop localMedia holds only media
                    // with no drive file, whose stored id is then cleared, except after an appended
                    // page, which holds only part of the listing.
                    localMedia.remove(media)
                }

                localItems += driveFileItem
            }

            for (remained in localMedia) {
                if (!appended && remained.thumbnailPath != null) {
                    remained.thumbnailPath = null
                    pendingMediaUpdates += remained
                }
            }

        }
    }

    private fun attachDownloadTasks() {
        val dispatcher = downloadHelper.dispatcher ?: return

        dispatcher.getCopyAsyncCalls().forEach { task ->
            task as DownloadTask
            // Each download task is matched by file equality; a task whose file is not in the list
            // stays unattached.
            fileItems.firstOrNull { it.file == task.file }?.task = task
        }
    }

    private fun attachUploadTasks() {
        val dispatcher = uploadHelper.dispatcher ?: return

        val newItems = mutableListOf<DriveFileItem>()

        dispatcher.getCopyAsyncCalls().forEach { task ->
            task as CloudUploadTask
            val item = fileItems.firstOrNull { it.mediaWrapper == task.mediaWrapper }
            // Only tasks whose media has no item get a new one, built from the uploaded file and
            // carrying the task; tasks whose media already has an item change nothing.
            if (item == null) newItems += DriveFileItem(task.uploadedFile, task.mediaWrapper).also { it.task = task }
        }

        fileItems.addAll(0, newItems)
    }

    private fun updateUploadIndicator() {
        // Only ever posts true, and only once findMediaFile's callback has created the helpers.
        if (::uploadHelper.isInitialized) {
            uploadVisible.postValue(true)
        }
    }

    private fun updateStorageQuota() {
        val quota = storageQuota.value ?: return

        val reporter = CloudReporter
        // Once the reporter's flag is set, later calls return here, so storage is reported at most
        // once until something else resets it.
        if (reporter.enabled) return
        reporter.enabled = true

        // Files whose parents include this folder's id are counted as plistCount; the rest are
        // passed on as the other count.
        val ensureFolders = CloudDriveSever.instance?.api?.ensureFolders()

        var driveFileCount = 0
        var mediaFileCount = 0
        var plistCount = 0

        fileItems.forEach {
            val file = it.file ?: return@forEach
            driveFileCount++
            if (it.mediaWrapper != null) mediaFileCount++
            if (ensureFolders != null && file.parents?.contains(ensureFolders.id) == true) plistCount++
        }

        // 1024^2 = 1048576 bytes per MiB; for example, a usage of 524288000 bytes gives 500.0.
        val distance = 1024.0.pow(2.0).toFloat()
        val usedMib = quota.usage.toFloat() / distance
        val limitMib = quota.limit.toFloat() / distance

        // With 10 listed files of which 3 sit in the folder, this passes 10, the matched-media
        // count, 3 and 7.
        reporter.reportStorage(driveFileCount, mediaFileCount, plistCount, driveFileCount - plistCount, usedMib, limitMib, sourceInfo)
    }

    private fun postItemList(items: List<DriveFileItem>) {
        // With no cached file list on the server, null is posted and no view-holder items are
        // built.
        val driveMediaItems = CloudDriveSever.instance?.dispatchers?.files ?: run {
            this.items.postValue(null)
            return
        }

        val listItems = items.map { item ->
            val media = item.mediaWrapper
            // An item lacking either a drive file or local media uses the drive-file holder; an
            // item with both uses the audio holder with a move listener.
            if (item.file == null || media == null)
                ViewHolderFactory4.create(
                    CloudDriveFileViewHolder::class.java,
                    item,
                    "cloud_drive"
                )
            else AbsAudioViewHolder.create(
                media,
                "cloud_drive",
                13,
                AdapterExtra(
                    PlaylistInfo(),
                    object : MediaListener {
                        override fun onMediaMoved(media: MediaWrapper, position: Int) {
                            // When the media is moved, the item loses its media and task and the
                            // same list is posted again, so it shows as a plain drive-file row.
                            item.mediaWrapper = null
                            item.task = null
                            postItemList(items)
                        }
                    }
                )
            )
        }

        this.items.postValue(listItems)
        // Hands the current items back to the server's dispatchers after they are posted.
        CloudDriveSever.instance?.dispatchers?.replaceDriveMedia(items)
    }

    override fun onCleared() {
        super.onCleared()

        currentMedia = null
        // Releases the shared server before unregistering from the event bus and from the server's
        // status listeners.
        CloudDriveSever.instance?.release()
        EventBus4.getInstance().unregister(this)
        CloudDriveSever.instance?.removeStatusListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriveDeleteEvent(event: DriveFileHolder) {
        // Removes the item and its file from the cached server list, so a later level-0 load no
        // longer shows it.
        fileItems.remove(event.driveFile)
        event.driveFile.file?.let {
            CloudDriveSever.instance?.dispatchers?.files?.remove(it)
        }
        postItemList(fileItems)
    }

    override fun onTaskDispatched(dispatcher: Dispatcher, task: Task) {
        // A completed upload refreshes the quota and gives its item the uploaded file; a completed
        // download gives its item the downloaded media.
        if (task.isCompleted) {
            if (dispatcher is UploadDispatcher) {
                CloudDriveSever.instance?.dispatchers?.storageQuota?.let {
                    storageQuota.value = it
                }

                fileItems.firstOrNull { it.task == task }?.let {
                    it.file = (task as? CloudUploadTask)?.uploadedFile
                }
            } else if (dispatcher is DownloadDispatcher) {
                fileItems.firstOrNull { it.task == task }?.let {
                    it.mediaWrapper = (task as? DownloadTask)?.mediaWrapper
                }
            }
            postItemList(fileItems)
        } else if (task.isPaused && dispatcher is UploadDispatcher) {
            fileItems.firstOrNull { it.task == task }?.let {
                fileItems -= it
                postItemList(fileItems)
            }
        }

        // Any task ending in completion, failure, cancellation or pause reposts the indicator.
        if (task.isCompleted || task.isFailed || task.isCancelled || task.isPaused)
            updateUploadIndicator()
    }

    fun stopTransfers() {
        downloadHelper.onClearAllClicked()
        uploadHelper.onClearAllClicked()
    }

    fun showTransferState(view: View) {
        // Both helpers receive the same flag, true if either dispatcher has a running task.
        val inCloud = hasActiveTasks
        downloadHelper.onTransferClicked(view, inCloud)
        uploadHelper.onTransferClicked(view, inCloud)
    }

    fun findMediaFile(context: Context, media: MediaWrapper?, type: String?) {
        currentMedia = media
        sourceInfo = type

        // Returns early when the callback gets no server, so the helpers stay unset.
        requestAfterLogin(context) { server, _ ->
            server ?: return@requestAfterLogin

            server.addStatusListener(this@CloudDriveViewModel)
            // The helpers must be set before the coroutines below start, since onDriveFilesLoaded
            // attaches tasks through them.
            uploadHelper = CloudDriveTipHelper(server.dispatchers.fileIndex, "Upload")
            downloadHelper = CloudDriveTipHelper(server.dispatchers.thumbCache, "Download")

            launch {
                repository.getDriveSpace(server).collect {
                    storageQuota.value = it
                }
            }

            launch(Dispatchers.IO) {
                repository.findMediaFile(server).collect { loadResult ->
                    onDriveFilesLoaded(loadResult, server)
                    updateUploadIndicator()
                }
            }
        }
    }

    fun handleAddAction(context: Context, requestCode: Int) {
        // For request code 1, a known quota with no available space shows a dialog and reports the
        // popup instead of opening the picker; other codes open it directly.
        if (requestCode == 1) {
            val driveSpace = storageQuota.value
            if (driveSpace != null && driveSpace.availableSpace() == 0L) {
                CustomLogger.reportExposure("cloud_drive_not_enough_popup", "cloud_drive")
                MusicDialogs.showMessageDialog(context, R.string.google_drive_not_enough)
                return
            }
        }

        DriveUtils.openDriveMultiple(context, requestCode, "cloud_drive")
    }

    fun onAddClicked(view: View) {
        // A tag of false reloads the listing with loading shown; any other tag, null included,
        // goes to the add action with code 1.
        if (view.tag == false) {
            loading.value = true
            findMediaFile(view.context, currentMedia, sourceInfo)
        } else {
            handleAddAction(view.context, 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadOrUploadEvent(event: UploadFlag) {
        // Before the login callback the helpers are unset; the listing after login attaches the tasks.
        if (!::uploadHelper.isInitialized) return
        // Attaching and posting run on IO, and fileItems tolerates the concurrent changes.
        viewModelScope.launch(Dispatchers.IO) {
            if (event.isUpload) attachUploadTasks() else attachDownloadTasks()
            postItemList(fileItems)
        }
    }

    fun onResume() {
        updateUploadIndicator()
    }

    override fun attachDispatcher(dispatcher: Dispatcher) {
        updateUploadIndicator()
    }

    /**
     * These counts read the lateinit helpers, so reading them before findMediaFile's callback
     * throws UninitializedPropertyAccessException.
     */
    val downloadRunningCount get() = downloadHelper.dispatcher?.getRunningCount() ?: 0

    /**
     * Sums the error counts of both dispatchers; a missing dispatcher counts as 0.
     */
    val activeCount get() = (downloadHelper.dispatcher?.getErrorCount() ?: 0) +
            (uploadHelper.dispatcher?.getErrorCount() ?: 0)

    /**
     * Sums the paused counts of both dispatchers.
     */
    val queuedCount get() = (downloadHelper.dispatcher?.getPausedCount() ?: 0) +
            (uploadHelper.dispatcher?.getPausedCount() ?: 0)

    val totalTaskCount get() = (downloadHelper.dispatcher?.getTotalCount() ?: 0) +
            (uploadHelper.dispatcher?.getTotalCount() ?: 0)

    val uploadRunningCount get() = uploadHelper.dispatcher?.getRunningCount() ?: 0

    /**
     * True when at least one download or upload is running.
     */
    val hasActiveTasks get() = downloadRunningCount + uploadRunningCount > 0

    override fun createRepository() = DriveFileRepository()

}
