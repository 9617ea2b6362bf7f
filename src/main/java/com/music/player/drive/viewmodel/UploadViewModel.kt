/*
 * Lists the device's local audio tracks that are not yet on the cloud drive, then uploads the ones
 * the user checks. loadSongs looks up the drive's media by key, drops tracks already there, and
 * wraps the rest as list items. The track passed in at construction is marked checked and its
 * index is posted. startDriveTask gathers the checked tracks and compares their total size with
 * the drive quota, taken from the live server or else the cached drive info, before enqueueing the
 * uploads. provideFactory is how the constructor argument reaches the view model.
 */
package com.music.player.drive.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.DriveFileItem
import app.core.DriveUtils
import app.core.EventBus4
import app.core.ListItem
import app.core.MusicDialogs
import app.core.UploadFlag
import app.core.ViewHolderFactory4
import app.core.cloudDriveLimit
import app.core.storageQuotaLimit
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.viewholder.UploadMediaViewHolder
import com.music.player.log.CustomLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.UserSPUtil
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class UploadViewModel(private var selectedMedia: MediaWrapper?) : AbsDriveOperationViewModel() {

    /**
     * Index of the pre-selected track within the filtered list; it is posted only when that track
     * is still awaiting upload, so observers may never receive a value.
     */
    val selectedIndex = MutableLiveData<Int>()

    override fun onCleared() {
        super.onCleared()
        selectedMedia = null
    }

    override fun loadSongs(): List<ListItem> {
        // Null when the server, dispatcher or media list is absent, in which case no track is
        // treated as uploaded.
        val driveFileMap = CloudDriveSever.instance?.dispatchers?.driveMedia?.let { files ->
            files.associateBy { it.key }
        }
        // Filtering after sorting keeps each index equal to the item's position in the returned
        // list.
        val mediaWrapperList = MediaLibraryManager.getInstance().localAudioTracks.sortedByDescending { it.startPosition }.filter {
            !isAlreadyUploaded(it, driveFileMap)
        }
        val musicAdapters = arrayListOf<ListItem>()
        mediaWrapperList.forEachIndexed { index: Int, mediaWrapper: MediaWrapper ->
            val checked = mediaWrapper == selectedMedia
            if (checked) {
                selectedIndex.postValue(index)
            }
            musicAdapters.add(ViewHolderFactory4.create(UploadMediaViewHolder::class.java,
                    mediaWrapper,
                    extra = MultipleSongViewHolder.MultipleSongState("", checked, this)
            ))
        }
        return musicAdapters
    }

    override fun startDriveTask(context: Context, source: String, currentOnly: Boolean) {
        val selectedMediaList = getCheckedSongs().mapNotNull {
            if (!currentOnly || !it.isSongChecked()) {
                it.data as? MediaWrapper
            } else {
                null
            }
        }
        // Nothing checked: show a toast and upload nothing.
        if (selectedMediaList.isEmpty()) {
            ToastUtil.showToast(R.string.zv)
            return
        }
        // -1 marks an unknown quota in both sources.
        var driveQuota = CloudDriveSever.instance?.dispatchers?.storageQuota?.let {
            storageQuotaLimit(it)
        } ?: -1L
        // Fall back to the cached drive info when the live quota is unknown
        if (driveQuota == -1L) {
            driveQuota = UserSPUtil.getDriveInfo("google_drive")?.cloudDriveLimit() ?: -1L
        }
        // With sizes 4, 5 and 6 the need is 15; a quota of 10 stops here with the dialog, while -1
        // skips the check.
        val needSpace = selectedMediaList.sumOf { it.size }
        if (driveQuota != -1L && driveQuota < needSpace) {
            CustomLogger.reportExposure("cloud_drive_not_enough_popup", "multiple_upload")
            MusicDialogs.showMessageDialog(context, R.string.google_drive_not_enough)
            return
        }
        CloudDriveSever.instance?.enqueueUploads(selectedMediaList, "multiple_upload", "multiple_upload") {
            EventBus4.get().post(UploadFlag(true))
            (context as? Activity)?.finish()
            if ("cloud_drive" != source) {
                DriveUtils.openDrive(context, "multiple_upload")
            }
        }
    }

    private fun isAlreadyUploaded(mediaWrapper: MediaWrapper, driveFileMap: Map<String, DriveFileItem>?): Boolean {
        return driveFileMap != null && driveFileMap.containsKey(DriveFileItem.mediaKey(mediaWrapper))
    }

    companion object {
        /**
         * Builds by reflection through a constructor taking MediaWrapper, so a model class lacking
         * one throws NoSuchMethodException.
         */
        fun provideFactory(selectMedia: MediaWrapper?) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = modelClass.getConstructor(MediaWrapper::class.java)
                    .newInstance(selectMedia)
        }
    }
}
