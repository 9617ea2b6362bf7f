/*
 * Upload screen's task model: it binds the file-index dispatcher of the shared server and fills
 * the task list from that dispatcher's pending calls.
 */
package com.music.player.drive.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.core.CloudUploadTask
import app.core.TaskInfo
import app.core.ViewHolderFactory
import com.music.player.drive.data.DriveFileRepository
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import com.music.player.drive.viewholder.DriveFileProgressViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudDriveUpLoadViewModel : CloudDriveTaskViewModel<DriveFileRepository>() {

    override fun bindDispatcher(activity: Activity) {
        super.bindDispatcher(activity)
        // The call list is read and mapped on the IO dispatcher, then assigned on the main thread;
        // if the dispatcher or its list is null, tasks becomes null.
        viewModelScope.launch {
            val newTasks = withContext(Dispatchers.IO) {
                dispatcher?.getCopyAsyncCalls()?.map {
                    // Calls that are not CloudUploadTask, or have no title, get an empty label.
                    ViewHolderFactory.createItem(DriveFileProgressViewHolder::class.java,
                        TaskInfo((it as? CloudUploadTask)?.mediaWrapper?.title ?: "", it)
                    )
                }
            }
            tasks.value = newTasks
        }
    }

    override fun createRepository() = DriveFileRepository()

    override fun createDispatcher(): Dispatcher? = CloudDriveSever.instance?.dispatchers?.fileIndex

    override val actionName = "Upload"

}
