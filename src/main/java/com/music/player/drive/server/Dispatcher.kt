/*
 * Queues cloud-drive transfer tasks and runs them one at a time. A task moves from the pending
 * list into currentTask and is handed to the subclass's executor. It leaves through
 * onTaskFinished, which can requeue it at the front, or through markTaskError, which puts it in
 * the error list. Every status change goes through updateStatus, which writes the field at once
 * but tells listeners later on the main handler, so listeners read whatever state exists when the
 * post runs. Subclasses supply the executor and choose upload or download, which only changes the
 * action names sent to CloudReporter.
 */
package com.music.player.drive.server

import androidx.annotation.MainThread
import com.music.player.app.MusicPlayerApplication
import com.music.player.drive.data.Task
import com.alvatix.util.ToastUtil
import java.util.concurrent.ExecutorService
import app.core.AppContext
import app.core.ActivityTracker2
import app.core.CloudDriveTipHelper
import app.core.CloudReporter
import app.core.NetworkUtils2
import app.core.TaskDispatchListener
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 任务分发器基类
 * 管理云盘同步任务的调度、执行和状态
 */
abstract class Dispatcher {
    // ==================== 状态相关 ====================

    /** 当前状态：1 暂停，2 运行，3 取消；0 和 4 由 refreshStatus 在任务清空后设置 */
    @Volatile
    var status = 0
        private set

    /**
     * At most one task runs at a time. startNextTask only launches a pending task while this is
     * null, so any path that ends a task must clear it or the queue stalls.
     */
    @Volatile
    private var currentTask: Task? = null

    private val statusListeners = ArrayList<TaskDispatchListener>()

    // ==================== 任务队列 ====================

    /** 待执行任务队列 */
    private val pendingTasks = mutableListOf<Task>()

    /** 已调度任务队列 */
    private val scheduledTasks = mutableListOf<Task>()

    /** 错误任务队列 */
    private val errorTasks = mutableListOf<Task>()

    // ==================== 执行相关 ====================

    private val executorService: ExecutorService by lazy {
        // Created on first use, which is either the first task launch or shutdown.
        createExecutorServiceImpl()
    }

    // ==================== 状态流转方法 ====================

    /**
     * 更新状态并通知监听器
     */
    private fun updateStatus(newStatus: Int) {
        // Written before the post, so code on the calling thread sees the new value at once.
        // Listeners only receive attachDispatcher(this) and read the dispatcher's state when the
        // post runs.
        status = newStatus
        AppContext.handler.post {
            for (statusListener in statusListeners) {
                statusListener.attachDispatcher(this)
            }
        }
    }

    /**
     * 刷新状态（没有活跃任务时重置状态并清空队列）
     */
    private fun refreshStatus() {
        // Error tasks do not count as active, so a queue holding only failures still settles here.
        // Example: currentTask null, pending empty and two scheduled tasks give status 4, after
        // which the scheduled list is emptied; with no scheduled tasks the status is 0.
        if (getActiveCount() <= 0) {
            if (scheduledTasks.size > 0) {
                updateStatus(4)
            } else {
                updateStatus(0)
            }
            // Error tasks are kept so they can later be resumed or retried.
            clearQueues(false)
        }
    }

    /**
     * 开始下一个任务，无网络时暂停全部任务
     */
    fun startNextTask() {
        // The offline pause only happens when tasks are pending; with pending empty the else
        // branch still runs, so the last finished task can settle the status without a network.
        if (!NetworkUtils2.isNetworkAvailable(MusicPlayerApplication.getContext()) && pendingTasks.isNotEmpty()) {
            ToastUtil.showToast(R.string.cw)
            pauseAllTask("cloud_drive", "net_disable")
        } else if (hasRunningTasks() && currentTask == null) {
            // Tasks flagged isCancelled are skipped but stay in the pending list, so they keep
            // counting in getActiveCount.
            val task = pendingTasks.firstOrNull { !it.isCancelled }
            if (task != null) {
                pendingTasks.remove(task)
                // Set before the task is handed over, so onTaskFinished and cancelTask can match
                // it as the running task.
                currentTask = task
                executorService.execute(task)
            }
            refreshStatus()
            CloudDriveTipHelper.refreshProgress()
        }
    }

    /**
     * 清空队列
     * @param clearError 是否同时清空错误队列
     */
    private fun clearQueues(clearError: Boolean) {
        pendingTasks.clear()
        scheduledTasks.clear()
        if (clearError) {
            errorTasks.clear()
        }
    }

    /**
     * 替换任务（先移除再添加）
     */
    private fun replaceTasks(list: MutableList<Task>, newTasks: List<Task>) {
        // Removing first moves an already queued task to the end instead of listing it twice.
        // Example: pending [A, B, C] with new tasks [B, D] becomes [A, C, B, D].
        list.removeAll(newTasks)
        list.addAll(newTasks)
    }

    // ==================== 公共方法 ====================

    /**
     * 恢复全部任务（错误任务重新加入待执行队列）
     */
    @Synchronized
    @MainThread
    private fun resumeAll(positionSource: String?, operationSource: String?) {
        // The running task is only paused and stays in currentTask, so startNextTask below starts
        // nothing new until that task reports back.
        currentTask?.pause()
        pendingTasks.addAll(errorTasks)
        errorTasks.clear()
        // Error tasks were just moved into pending, so this snapshot covers every queued task; its
        // size is the count reported.
        val list = getCopyAsyncCalls(false)
        for (task in list) {
            task.reset()
        }
        updateStatus(2)
        startNextTask()
        val action = if (isUpload()) "cloud_upload_resume_all" else "cloud_download_resume_all"
        CloudReporter.reportAction(action, positionSource, operationSource, list.size)
    }

    /**
     * 重试单个任务
     */
    @Synchronized
    @MainThread
    private fun retryTask(task: Task, positionSource: String?, operationSource: String?) {
        // Completed or paused tasks are left alone and nothing is reported.
        if (task.isCompleted || task.isPaused) {
            return
        }
        if (errorTasks.contains(task)) {
            errorTasks.remove(task)
            pendingTasks.add(task)
        }
        task.reset()
        updateStatus(2)
        startNextTask()
        val action = if (isUpload()) "cloud_upload_retry" else "cloud_download_retry"
        CloudReporter.reportAction(action, positionSource, operationSource)
    }

    /**
     * 取消全部任务
     */
    @Synchronized
    @MainThread
    fun cancelAllTask(positionSource: String? = null, operationSource: String? = null) {
        // Error tasks are included so every known task gets cancel() before the lists are emptied.
        val list = getCopyAsyncCalls(true)
        for (task in list) {
            task.cancel()
        }
        clearQueues(true)
        // Status 3 stops onTaskFinished from requeuing a task that ends later; currentTask is not
        // cleared here.
        updateStatus(3)
        val action = if (isUpload()) "cloud_upload_cancel_all" else "cloud_download_cancel_all"
        CloudReporter.reportAction(action, positionSource, operationSource, list.size)
    }

    /**
     * 取消单个任务
     */
    @Synchronized
    @MainThread
    fun cancelTask(task: Task, positionSource: String? = null, operationSource: String? = null) {
        if (task.isCompleted || task.isPaused) {
            return
        }
        task.cancel()
        // Only the first matching place is cleared; a task found nowhere is still cancelled and
        // reported.
        when {
            currentTask == task -> currentTask = null
            pendingTasks.contains(task) -> pendingTasks.remove(task)
            errorTasks.contains(task) -> errorTasks.remove(task)
        }
        // Status 1 is set once no remaining current or pending task is active.
        if (isIdle) {
            updateStatus(1)
        }
        startNextTask()
        val action = if (isUpload()) "cloud_upload_cancel" else "cloud_download_cancel"
        CloudReporter.reportAction(action, positionSource, operationSource)
    }

    /**
     * 启动同步（传入任务列表）
     */
    @Synchronized
    fun executedAll(call: List<Task>, isSingle: Boolean, positionSource: String? = null, operationSource: String? = null) {
        CloudDriveTipHelper.clearPopupState()
        // An empty pending list starts a new batch, so the previous batch's scheduled tasks are
        // dropped.
        if (pendingTasks.isEmpty()) {
            scheduledTasks.clear()
        }
        replaceTasks(pendingTasks, call)
        updateStatus(2)
        postTasksAdded(call)
        startNextTask()

        val action = if (isUpload()) "cloud_upload_resume_all" else "cloud_download_resume_all"
        val finalAction = if (isSingle) {
            if (isUpload()) "cloud_upload_retry" else "cloud_download_retry"
        } else {
            action
        }
        CloudReporter.reportAction(finalAction, positionSource, operationSource, call.size)
    }

    @Synchronized
    fun executedAllWithCheck(
        call: List<Task>,
        isSingle: Boolean,
        positionSource: String?,
        operationSource: String?,
        startAction: (() -> Unit)?
    ) {
        // The first callback queues and starts the tasks and then runs startAction, using the
        // returned operation source when it is non-null. The second callback queues the tasks and
        // pauses them all at once.
        CloudDriveTipHelper.startTransferAfterConfirm(ActivityTracker2.getTopActivity(), {
            executedAll(call, isSingle, positionSource, it ?: operationSource)
            startAction?.invoke()
        }, { newOperationSource ->
            executedAll(call, isSingle, positionSource, newOperationSource)
            pauseAllTask(positionSource, newOperationSource)
        })
    }

    /**
     * 获取当前任务列表快照
     */
    @Synchronized
    fun getCopyAsyncCalls(includeError: Boolean = true): List<Task> {
        // Order is currentTask, then pending tasks in queue order, then error tasks, all in a new
        // list.
        val copy = mutableListOf<Task>()
        currentTask?.let { copy.add(it) }
        copy.addAll(pendingTasks)
        if (includeError) {
            copy.addAll(errorTasks)
        }
        return copy
    }

    /**
     * 获取活跃任务数量
     */
    fun getActiveCount(): Int = (currentTask?.let { 1 } ?: 0) + pendingTasks.size

    /**
     * 获取错误任务数量
     */
    fun getErrorCount(): Int = errorTasks.size

    /**
     * 获取总任务数量
     */
    fun getTotalCount(): Int = getActiveCount() + getErrorCount()

    fun getPausedCount(): Int = getCopyAsyncCalls(false).count { it.isCancelled }

    fun getRunningCount(): Int = getCopyAsyncCalls(false).count { it.isActive }

    fun hasRunningTasks(): Boolean = getCopyAsyncCalls(false).any { it.isActive }

    /**
     * Error tasks are ignored, so a dispatcher holding only failed tasks reports idle.
     */
    @get:JvmName("isIdle")
    val isIdle: Boolean
        get() = !hasRunningTasks()

    @Synchronized
    fun onTaskFinished(call: Task, requeue: Boolean) {
        // Only the matching task clears currentTask; a report from another task leaves the running
        // one in place.
        if (currentTask == call) {
            currentTask = null
        }
        // A requeued task goes to the front so startNextTask picks it next, unless cancelAllTask
        // has set status 3.
        if (status != 3 && requeue) {
            pendingTasks.add(0, call)
        }
        startNextTask()
        refreshStatus()
    }

    @Synchronized
    fun markTaskError(call: Task) {
        // Cleared unconditionally, so the next pending task can start even if call was not the
        // running task.
        currentTask = null
        pendingTasks.remove(call)
        if (!errorTasks.contains(call)) {
            errorTasks.add(call)
        }
        startNextTask()
    }

    @Synchronized
    fun addPendingTask(call: Task) {
        // The task leaves the running slot for the scheduled list, which makes an emptied queue
        // settle to 4 instead of 0.
        currentTask = null
        scheduledTasks.add(call)
        startNextTask()
    }

    /**
     * 关闭分发器
     */
    fun shutdown() {
        // Creates the executor if no task ever ran. currentTask and status keep their values.
        executorService.shutdownNow()
        clearQueues(true)
        statusListeners.clear()
    }

    /**
     * 暂停全部任务
     */
    @Synchronized
    @MainThread
    fun pauseAllTask(positionSource: String? = null, operationSource: String? = null) {
        // Error tasks are not paused, and the running task stays in currentTask.
        val list = getCopyAsyncCalls(false)
        for (task in list) {
            task.pause()
        }
        updateStatus(1)
        val action = if (isUpload()) "cloud_upload_pause_all" else "cloud_download_pause_all"
        CloudReporter.reportAction(action, positionSource, operationSource, list.size)
    }

    /**
     * 暂停单个任务
     */
    @Synchronized
    @MainThread
    fun pauseTask(task: Task, positionSource: String? = null, operationSource: String? = null) {
        if (task.isCompleted || task.isPaused) {
            return
        }
        // Captured before pause(), because pausing can make the dispatcher idle. Listeners are
        // only notified when the status was not already 1.
        val previousStatus = status
        task.pause()
        if (isIdle && previousStatus != 1) {
            updateStatus(1)
        }
        val action = if (isUpload()) "cloud_upload_pause" else "cloud_download_pause"
        CloudReporter.reportAction(action, positionSource, operationSource)
    }

    /**
     * 添加状态监听器
     */
    fun addStatusListener(dispatcherStatusChange: TaskDispatchListener) {
        if (!statusListeners.contains(dispatcherStatusChange)) {
            statusListeners.add(dispatcherStatusChange)
        }
    }

    /**
     * 恢复全部（带检查）
     */
    @Synchronized
    @MainThread
    fun resumeAllTaskWithCheck(positionSource: String? = null, operationSource: String? = null) {
        // No second callback is given, so nothing resumes unless the confirm callback runs.
        CloudDriveTipHelper.startTransferAfterConfirm(ActivityTracker2.getTopActivity(), {
            resumeAll(positionSource, it ?: operationSource)
        }, null)
    }

    /**
     * 重试单个（带检查）
     */
    @Synchronized
    @MainThread
    fun resumeTaskWithCheck(task: Task, positionSource: String?, operationSource: String?) {
        CloudDriveTipHelper.startTransferAfterConfirm(ActivityTracker2.getTopActivity(), {
            retryTask(task, positionSource, it ?: operationSource)
        }, null)
    }

    /**
     * 派发任务添加事件
     */
    private fun postTasksAdded(list: List<Task>) {
        AppContext.handler.post {
            for (statusListener in statusListeners) {
                statusListener.submitTasks(list)
            }
        }
    }

    /**
     * 派发任务完成事件
     */
    fun postTaskFinished(task: Task) {
        AppContext.handler.post {
            for (statusListener in statusListeners) {
                statusListener.onTaskDispatched(this, task)
            }
        }
    }

    /**
     * 移除状态监听器
     */
    fun removeStatusListener(dispatcherStatusChange: TaskDispatchListener) {
        statusListeners.remove(dispatcherStatusChange)
    }

    /**
     * 子类实现：是否为上传分发器、创建线程池
     */
    abstract fun isUpload(): Boolean
    abstract fun createExecutorServiceImpl(): ExecutorService

    companion object
}
