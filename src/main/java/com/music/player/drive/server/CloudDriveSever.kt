/*
 * Holds one signed-in account's drive state and turns file and media lists into transfer tasks.
 * Downloads go to the DriveCache's thumbCache dispatcher and uploads to its fileIndex dispatcher,
 * and status listeners are added to both. A single server is kept in the companion instance:
 * create() replaces it when the account email changes or force is set, and release() drops it. The
 * API client and the task database helper are built lazily from the account and cache on first
 * use.
 */
package com.music.player.drive.server

import androidx.annotation.MainThread
import app.core.CloudUploadTask
import app.core.DriveCache
import app.core.DriveFileItem
import app.core.TaskDispatchListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.drive.model.File
import com.music.player.drive.data.DownloadTask
import com.music.player.drive.data.Task
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.UserSPUtil
import java.io.IOException

class CloudDriveSever constructor(val account: GoogleSignInAccount) {
    val dispatchers = DriveCache(account)
    val api: DriveApiServer by lazy { DriveApiServer(account, dispatchers) }
    val databaseHelper: DriveTaskDatabaseHelper by lazy { DriveTaskDatabaseHelper(this) }


    @Throws(IOException::class)
    fun deleteFile(file: File?, onDeleteSuccess: (File) -> Unit) {
        // A null file sends no request and never calls onDeleteSuccess.
        file ?: return
        try {
            api.createDeleteRequest(file)?.execute()
            onDeleteSuccess(file)
        } catch (e: GoogleJsonResponseException) {
            // A 404 means the file is already gone, so it counts as deleted. Any other error
            // status is rethrown, and IOExceptions that are not GoogleJsonResponseException
            // propagate unchanged.
            if (e.statusCode == 404 || e.isSuccessStatusCode) {
                onDeleteSuccess(file)
            } else {
                throw e
            }
        }
    }

    fun release() {
        // Reading the lazy databaseHelper here builds it if it was never used. Once instance is
        // cleared, create() builds a fresh server even for the same account.
        databaseHelper.onClear()
        dispatchers.clear()
        instance = null
    }

    /** Forgets a file deleted from the drive: it leaves the cached listing and the drive rows. */
    fun removeDriveFile(driveFile: DriveFileItem) {
        dispatchers.driveMedia.remove(driveFile)
        driveFile.file?.let { dispatchers.files?.remove(it) }
    }

    fun cancelDriveFile(driveFile: DriveFileItem) {
        // With no task, or a task that is neither CloudUploadTask nor DownloadTask, nothing
        // happens; each type is cancelled on the dispatcher it was given when enqueued.
        val task = driveFile.task ?: return
        if (task is CloudUploadTask) dispatchers.fileIndex.cancelTask(task)
        else if (task is DownloadTask) dispatchers.thumbCache.cancelTask(task)
    }

    fun enqueueDownload(file: File, positionSource: String?, operationSource: String?): Task {
        val dispatcher = dispatchers.thumbCache
        val task = DownloadTask(file, this@CloudDriveSever, dispatcher)
        // Unlike the batch methods, this passes true as the second argument and no callback; the
        // task is returned so the caller can follow it.
        dispatchers.thumbCache.executedAllWithCheck(listOf(task), true, positionSource, operationSource, null)
        return task
    }

    fun enqueueDownloads(files: List<File>, followStateSource: String?, source: String?, onExecuteTaskList: (() -> Unit)?) {
        val dispatcher = dispatchers.thumbCache
        val taskList = ArrayList<Task>(files.size)
        // Builds one task per file in list order, all sharing the thumbCache dispatcher; an empty
        // list is still handed to it.
        files.forEach { file ->
            taskList += DownloadTask(file, this@CloudDriveSever, dispatcher)
        }
        dispatcher.executedAllWithCheck(taskList, false, followStateSource, source, onExecuteTaskList)
    }

    fun enqueueUploads(mediaList: List<MediaWrapper>, followStateSource: String?, source: String?, onExecuteTaskList: (() -> Unit)?) {
        val dispatcher = dispatchers.fileIndex
        val taskList = ArrayList<Task>(mediaList.size)
        mediaList.forEach { media ->
            taskList += CloudUploadTask(media, this@CloudDriveSever, dispatcher)
        }
        dispatcher.executedAllWithCheck(taskList, false, followStateSource, source, onExecuteTaskList)
    }

    fun addStatusListener(dispatcherStatusChange: TaskDispatchListener) {
        // The same listener goes on both dispatchers, so it hears both uploads and downloads;
        // removeStatusListener() must be used to drop it from both.
        dispatchers.fileIndex.addStatusListener(dispatcherStatusChange)
        dispatchers.thumbCache.addStatusListener(dispatcherStatusChange)
    }

    fun removeStatusListener(dispatcherStatusChange: TaskDispatchListener) {
        dispatchers.fileIndex.removeStatusListener(dispatcherStatusChange)
        dispatchers.thumbCache.removeStatusListener(dispatcherStatusChange)
    }

    companion object {
        var instance: CloudDriveSever? = null
            private set

        @MainThread
        fun create(googleSignInAccount: GoogleSignInAccount, force: Boolean = false): CloudDriveSever? {
            // Builds a new server when forced or when the email differs from the current account's. With
            // no instance the left side is null, so a server is built unless the new account's email
            // is also null.
            if (force || instance?.dispatchers?.account?.email != googleSignInAccount.email) {
                instance = CloudDriveSever(googleSignInAccount)
            }
            // With the same email and no force, the existing server is returned along with its
            // cache and queues.
            return instance
        }

        fun reportStorageQuota() {
            // Does nothing without an instance. A missing quota passes null totals, and a missing
            // file list counts as 0 files.
            instance?.apply {
                val storageQuota = dispatchers.storageQuota
                val totalSpace = storageQuota?.limit
                val usedSpace = dispatchers.storageQuota?.usage
                val files = dispatchers.files
                UserSPUtil.saveDriveInfo("google_drive", totalSpace, usedSpace, files?.size ?: 0)
            }
        }
    }
}
