/*
 * Deletes Drive files that the user picks from a multi-select list. loadSongs builds the list from
 * the server's driveMedia entries that have a file and no active task, and posts selectedIndex for
 * an entry that matches the id passed in. startDriveOperation checks the network and hands off to
 * startDriveTask. startDriveTask asks for confirmation, then deletes on an IO coroutine. While
 * that runs, a loading dialog is shown, and cancelling it asks whether to cancel the job.
 */
package com.music.player.drive.viewmodel

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.CloudReporter
import app.core.AlertDialogs
import app.core.DialogUtils
import app.core.DriveFileHolder
import app.core.DriveFileItem
import app.core.EventBus4
import app.core.ListItem
import app.core.LoadingDialog2
import app.core.NetworkUtils2
import app.core.ViewHolderFactory4
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.viewholder.DownloadDriveFileViewHolder
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.alvatix.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The constructor takes an argument, so instances must come from provideFactory rather than the
 * default ViewModel factory.
 */
class DeleteViewModel(private val selectedDriveFileId: String?): AbsDriveOperationViewModel() {
    override fun loadSongs(): List<ListItem> {
        var itemList: List<ListItem> = emptyList()

        // Keeps entries whose file is set and whose task is either null or not active. If the
        // instance, dispatchers or driveMedia is null, let is skipped and an empty list is
        // returned.
        CloudDriveSever.instance?.dispatchers?.driveMedia?.
                filter { it.file!=null && !(it.task != null && it.task!!.isActive)}?.
                let {
                    val list = ArrayList<ListItem>(it.size)
                    for ((index, item) in it.withIndex()) {
                        val mediaWrapper: MediaWrapper? = item.mediaWrapper
                        // Entries already backed by a local media wrapper are marked locked in
                        // their row state.
                        val locked: Boolean = mediaWrapper != null
                        // A null selectedDriveFileId selects nothing; otherwise the id may match
                        // either the wrapper's uriString or the Drive file id.
                        val selected: Boolean = selectedDriveFileId != null && (mediaWrapper?.uriString == selectedDriveFileId || item.file?.id == selectedDriveFileId)
                        if (selected) {
                            // The index counts positions in the filtered list, which line up with
                            // rows because each kept entry adds exactly one row. For example, from
                            // [A with an active task, B, C selected], the kept list is [B, C] and
                            // 1 is posted. postValue lets this run off the main thread.
                            selectedIndex.postValue(index)
                        }
                        list.add(ViewHolderFactory4.create(
                            DownloadDriveFileViewHolder::class.java,
                            item,
                            null,
                            MultipleSongViewHolder.MultipleSongState(
                                "",
                                selected = selected,
                                stateListener = this@DeleteViewModel
                            ).apply { this@apply.locked = locked }
                        ))
                    }
                    itemList = list
                }

        // 返回 songs 列表
        return itemList
    }

    override fun startDriveOperation(view: View, source: String) {
        // Deleting needs a network connection
        if (!NetworkUtils2.isNetworkConnected(view.context)) {
            ToastUtil.show(R.string.v4)
            return
        }
        // Delete always passes false for isFilterChecked, so every checked row is considered.
        startDriveTask(view.context, source, false)
    }

    override fun startDriveTask(context: Context, source: String, isFilterChecked: Boolean) {
        val deleteItems = ArrayList<DriveFileItem>()
        // Only checked rows whose data is a DriveFileItem are collected; other rows are ignored.
        for (song in getCheckedSongs()) {
            val data = song.data
            if (data is DriveFileItem) {
                deleteItems.add(data)
            }
        }
        if (deleteItems.isEmpty()) {
            ToastUtil.show(R.string.zv)
            return
        } else {
            CloudReporter.reportAction("click_cloud_drive_multiple_select_page_delete", null, null, deleteItems.size)
            // The confirm text uses a plural form built from the number of items to delete.
            AlertDialogs.createTypedDialog(
                context,
                1,
                null,
                context.resources.getQuantityString(R.plurals.m, deleteItems.size, deleteItems.size),
                context.getString(R.string.f2),
                context.getString(R.string.ch),
                null,
                DialogInterface.OnClickListener { dialog, _ ->
                    CloudReporter.reportAction("click_cloud_drive_delete_confirm_popup_ok", null, null, deleteItems.size)
                    // Deletion runs on the IO dispatcher inside viewModelScope, so clearing the
                    // ViewModel also cancels it.
                    val job = viewModelScope.launch(Dispatchers.IO) {
                        var successDeleteCount = 0
                        try{
                            // Files are deleted one after another. If CloudDriveSever.instance is
                            // null, that item is skipped and not counted as a success.
                            deleteItems.forEach { fileHolder ->
                                val driverSever: CloudDriveSever? = CloudDriveSever.instance
                                driverSever?.deleteFile(fileHolder.file) {
                                    // Success work happens only in the deleteFile callback. It
                                    // counts the file, drops it from the server's list, clears the
                                    // song's thumbnail, persists its drive_id field and posts an
                                    // event for listeners.
                                    successDeleteCount++
                                    CloudDriveSever.instance?.removeDriveFile(fileHolder)
                                    val song = fileHolder.mediaWrapper
                                    if (song != null) {
                                        song.setThumbnailPath(null)
                                        MediaRepository.getInstance().updateMediaFields(song, arrayOf("drive_id"))
                                    }
                                    EventBus4.getDefault().post(DriveFileHolder(fileHolder))
                                }
                            }
                        }catch (e: Exception) {
                            // The failure count is the total minus successes so far. For example,
                            // with 5 items and 3 succeeded before the exception, the toast reports
                            // 2.
                            ToastUtil.show(context.resources.getQuantityString(R.plurals.p, deleteItems.size - successDeleteCount, deleteItems.size - successDeleteCount))
                            CloudReporter.reportAction("cloud_drive_batch_delete_complete", null, null, deleteItems.size, deleteItems.size - successDeleteCount, e.message)
                            LoadingDialog2.dismiss()
                            return@launch
                        }
                        // On completion, the loading dialog is dismissed and the batch is
                        // reported. The activity is then finished on the main thread, since UI
                        // calls must not run on IO.
                        LoadingDialog2.dismiss()
                        CloudReporter.reportAction("cloud_drive_batch_delete_complete", null, null, deleteItems.size)
                        withContext(Dispatchers.Main) {
                            (context as? Activity)?.finish()
                        }
                    }
                    // The loading dialog is shown after launch so that its cancel handler holds
                    // the running job.
                    confirmJobCancel(context, job)
                    dialog.dismiss()
                },
                null
            )
        }
    }

    /**
     * The cancellable loading dialog, when cancelled, opens a confirm dialog. Its first action
     * cancels the job; the other calls this method again to re-show the loading dialog, so the
     * prompt can repeat any number of times.
     */
    private fun confirmJobCancel(
        context: Context,
        job: Job
    ) {
        LoadingDialog2.show2(context, context.getString(R.string.fh),
            DialogInterface.OnCancelListener { _ ->
                DialogUtils.createTitledDialog(
                    context,
                    1,
                    0,
                    R.string.fb,
                    R.string.a_s,
                    R.string.vm,
                    { _, _ ->
                        job.cancel()
                    },
                    { _, _ ->
                        confirmJobCancel(context, job)
                    })
            }, true)
    }

    companion object {
        fun provideFactory(
            selectDriveFileId: String?
        ): ViewModelProvider.Factory {
            return object: ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Uses reflection: the requested class must have a public constructor taking
                    // one String, which receives the possibly null id.
                    return modelClass.getConstructor(String::class.java).newInstance(selectDriveFileId)
                }
            }
        }
    }

    /**
     * Holds the row index of the preselected file from loadSongs; it stays null when nothing
     * matches.
     */
    val selectedIndex = MutableLiveData<Int?>()
}
