/*
 * Downloads Drive files that have no local copy yet. loadSongs lists entries with a file, no media
 * wrapper, and either no task or a paused one. startDriveTask gathers the checked files and
 * refuses to start when external storage lacks room for their total size. Otherwise it enqueues
 * them, and once the enqueue callback runs it finishes the activity.
 */
package com.music.player.drive.viewmodel

import android.app.Activity
import android.content.Context
import com.google.api.services.drive.model.File
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.viewholder.DownloadDriveFileViewHolder
import com.music.player.log.CustomLogger
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.alvatix.util.ToastUtil
import app.core.DriveFileItem
import app.core.DriveUtils
import app.core.EventBus4
import app.core.ListItem
import app.core.MusicDialogs
import app.core.FileUtils
import app.core.UploadFlag
import app.core.ViewHolderFactory4
import music.download.free.muiscplayer.offline.mp3player.R

class DownloadViewModel : AbsDriveOperationViewModel() {

    override fun loadSongs(): List<ListItem> {
        return CloudDriveSever.instance?.dispatchers?.driveMedia?.
                filter { it.file!=null && it.mediaWrapper == null && (it.task == null || it.task!!.isPaused)}?.
                map {
                    // Because the filter requires mediaWrapper to be null, locked is false for
                    // every row built here.
                    ViewHolderFactory4.create(DownloadDriveFileViewHolder::class.java, it, null, MultipleSongViewHolder.MultipleSongState("", stateListener = this).apply { locked = it.mediaWrapper != null }
            )} ?: emptyList()
    }

    override fun startDriveTask(context: Context, source: String, isFilterChecked: Boolean) {
        val fileHolders = ArrayList<File>()
        for (checkedSong in getCheckedSongs()) {
            // When isFilterChecked is true, rows whose isSongChecked() returns true are left out.
            // Otherwise the row's Drive file is taken if its data is a DriveFileItem.
            val musicFile: File? = if (isFilterChecked && checkedSong.isSongChecked()) {
                null
            } else {
                (checkedSong.data as? DriveFileItem)?.file
            }
            if (musicFile != null) {
                fileHolders.add(musicFile)
            }
        }
        if (fileHolders.isEmpty()) {
            ToastUtil.show(R.string.zv)
            return
        }

        val availableSpace: Long = FileUtils.getAvailableSpace(android.os.Environment.getExternalStorageDirectory().path)
        var fileSizeSum: Long = 0L
        for (fileHolder in fileHolders) {
            // A file with an unknown size adds 0. For example, files of 4 MB and unknown size sum
            // to 4 MB.
            fileSizeSum += fileHolder.getSize() ?: 0L
        }
        if (availableSpace < fileSizeSum) {
            CustomLogger.reportExposure("local_space_not_enough_popup")
            MusicDialogs.showMessageDialog(context, R.string.a50)
            return
        }
        // The callback posts UploadFlag(false) and finishes the activity. It reopens the drive
        // screen unless the source was "cloud_drive".
        CloudDriveSever.instance?.enqueueDownloads(fileHolders, "multiple_download", "multiple_download") {
            EventBus4.getDefault().post(UploadFlag(false))
            (context as? Activity)?.finish()
            if (source != "cloud_drive") {
                DriveUtils.openDrive(context, "multiple_download", null)
            }
        }
    }
}
