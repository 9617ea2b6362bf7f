/*
 * Keeps cloud drive upload and download tasks in a database so that they can be resumed later. On
 * construction the helper registers a listener on the server. Submitted tasks are inserted and
 * completed or paused tasks are updated, each on an IO coroutine that then stores the number of
 * queued calls in user preferences. resumePendingTasks loads the stored tasks once into a cache
 * and rebuilds tasks for entries whose media or file can still be found. It hands them to the
 * fileIndex and thumbCache dispatchers and drops them from the cache.
 */
package com.music.player.drive.server

import app.core.AppContextProvider
import app.core.CloudUploadTask
import app.core.DispatcherSet
import app.core.DriveTaskDao
import app.core.EmptyScope
import app.core.TaskDispatchListener
import app.core.launch
import com.music.player.drive.data.DownloadTask
import com.music.player.drive.data.DriveDatabase
import com.music.player.drive.data.DriveTaskData
import com.music.player.drive.data.Task
import com.music.player.media.MediaLibraryManager
import com.music.player.module.base.util.UserSPUtil

class DriveTaskDatabaseHelper(private val server: CloudDriveSever) {
    private val driveTaskDataDao: DriveTaskDao by lazy {
        DriveDatabase.getDatabase(AppContextProvider.getAppContext()).driveTaskDao()
    }
    /**
     * Null means not yet loaded. Once it is set, loadTasks returns it without querying again, even
     * if the table has changed since.
     */
    private var cachedTasks: MutableList<DriveTaskData>? = null

    // Persists task status changes to the database
    private val mTaskStatusChange = object : TaskDispatchListener {

        override fun onTaskDispatched(dispatcher: Dispatcher, task: Task) {
            // Only finished or paused tasks are written; other dispatch events leave the row as it
            // was inserted.
            if (task.isCompleted || task.isPaused) {
                EmptyScope.launch(DispatcherSet.getIo()) {
                    DriveTaskData.fromTask(task, server.account.email.orEmpty())?.let { driveTaskDataDao.update(it) }
                    saveTaskCount()
                }
            }
        }

        override fun submitTasks(tasks: List<Task>) {
            // This reads the static instance rather than the constructor's server, so with no
            // account email the submitted tasks are not stored at all.
            val accountEmail = CloudDriveSever.instance?.account?.email ?: return
            EmptyScope.launch(DispatcherSet.getIo()) {
                // Tasks for which fromTask returns null are skipped.
                val driveTasks = tasks.mapNotNull{ DriveTaskData.fromTask(it, accountEmail) }
                driveTaskDataDao.insertAll(driveTasks)
                saveTaskCount()
            }
        }
    }

    init {
        server.addStatusListener(mTaskStatusChange)
    }

    private fun loadTasks(): MutableList<DriveTaskData> {
        return cachedTasks ?: kotlin.run {
            // With no email this returns a fresh empty list and leaves the cache null, so a later
            // call queries again.
            val account = server.account.email ?: return mutableListOf()
            val allTasks = driveTaskDataDao.getTasks(account)
            cachedTasks = allTasks
            return allTasks
        }
    }

    private fun saveTaskCount() {
        val taskCount =
            server.dispatchers.thumbCache.getCopyAsyncCalls(true).size + server.dispatchers.fileIndex.getCopyAsyncCalls(true).size
        UserSPUtil.setDriveTaskCount(taskCount)
    }

    fun onClear() {
        server.removeStatusListener(mTaskStatusChange)
        EmptyScope.launch(DispatcherSet.getIo()) {
            driveTaskDataDao.deleteAll()
            UserSPUtil.setDriveTaskCount(0)
        }
    }

    fun resumePendingTasks() {
        // This shadows the constructor's server with the static instance, and resuming stops if
        // there is none.
        val server = CloudDriveSever.instance ?: return
        val pendingTasks = loadTasks()

        if (pendingTasks.isEmpty()) return

        val uploadTasks = mutableListOf<CloudUploadTask>()
        val downloadTasks = mutableListOf<DownloadTask>()
        val toRemove = mutableListOf<DriveTaskData>()
        val driveFiles = server.dispatchers.files ?: mutableListOf()
        pendingTasks.forEach { taskInfo ->
            when {
                taskInfo.isUploadTask() -> {
                    // Entries whose media is no longer in the library are not added to toRemove,
                    // so they stay in the cache.
                    val mediaRoot = MediaLibraryManager.getInstance().findMediaByKey(taskInfo.id) ?: return@forEach
                    toRemove.add(taskInfo)
                    uploadTasks.add(
                        CloudUploadTask(
                            mediaRoot,
                            server,
                            server.dispatchers.fileIndex
                        )
                    )
                }

                taskInfo.isDownloadTask() -> {
                    // Download entries are matched by id against the dispatcher's file list.
                    val file = driveFiles.firstOrNull { it.id == taskInfo.id } ?: return@forEach
                    toRemove.add(taskInfo)
                    downloadTasks.add(DownloadTask(file, server, server.dispatchers.thumbCache))
                }
            }
        }

        if (uploadTasks.isNotEmpty()) {
            server.dispatchers.fileIndex.executedAll(uploadTasks, false)
        }
        if (downloadTasks.isNotEmpty()) {
            server.dispatchers.thumbCache.executedAll(downloadTasks, false)
        }

        // Both dispatchers are started if either one received tasks.
        if (uploadTasks.isNotEmpty() || downloadTasks.isNotEmpty()) {
            server.dispatchers.fileIndex.startNextTask()
            server.dispatchers.thumbCache.startNextTask()
        }

        // Only the cache shrinks, while the database rows stay; with 3 pending and 1 unmatched, 1
        // remains cached.
        pendingTasks.removeAll(toRemove)
    }

    fun clearCache(){
        // An empty list rather than null, so loadTasks will not query the database again.
        cachedTasks= mutableListOf()
    }
}
