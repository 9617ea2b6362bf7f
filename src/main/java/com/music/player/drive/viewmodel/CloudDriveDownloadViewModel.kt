/*
 * View model for the drive download task list, backed by a plain BaseDriveRepository and the
 * thumbCache dispatcher of the running CloudDriveSever instance. When bound, it takes a copy of
 * the dispatcher's async calls and turns each one into a progress row.
 */
package com.music.player.drive.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.core.TaskInfo
import app.core.ViewHolderFactory4
import com.music.player.drive.data.BaseDriveRepository
import com.music.player.drive.data.DownloadTask
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import com.music.player.drive.viewholder.DriveFileProgressViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudDriveDownloadViewModel : CloudDriveTaskViewModel<BaseDriveRepository>() {
    override fun createRepository(): BaseDriveRepository {
        return BaseDriveRepository()
    }

    override fun createDispatcher(): Dispatcher? {
        // Null when no CloudDriveSever instance exists.
        return CloudDriveSever.instance?.dispatchers?.thumbCache
    }

    override fun bindDispatcher(activity: Activity) {
        super.bindDispatcher(activity)
        viewModelScope.launch { 
            // Rows are built on the IO dispatcher and assigned back in viewModelScope; a null
            // dispatcher sets tasks to null.
            tasks.value =  withContext(Dispatchers.IO) {
                dispatcher?.getCopyAsyncCalls()?.map { 
                      // Calls that are not a DownloadTask, or that have no file, get an empty
                      // name.
                      ViewHolderFactory4.create(DriveFileProgressViewHolder::class.java, 
                          TaskInfo((it as? DownloadTask)?.file?.name ?: "", it))
                }
            }
        }
    }

    override val actionName: String
        get() = "Download"
}
