/*
 * Base view model that follows one dispatcher's task list for a screen and turns its callbacks
 * into LiveData for the UI. The dispatcher comes from createDispatcher on first access and may be
 * null, in which case binding, toggling and cancelling are skipped. bindDispatcher registers this
 * model as a status listener and onCleared removes it, so callbacks only arrive after binding.
 * Button handlers send an analytics event named by actionName before pausing, resuming or
 * cancelling tasks.
 */
package com.music.player.drive.viewmodel

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsEvent
import app.core.ListItem
import app.core.NetworkUtils2
import app.core.TaskDispatchListener
import app.core.TaskInfo
import com.music.player.drive.data.BaseDriveRepository
import com.music.player.drive.data.Task
import com.music.player.drive.server.Dispatcher
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

abstract class CloudDriveTaskViewModel<T : BaseDriveRepository> : BaseDriveViewModel<T>(),
    TaskDispatchListener {

    abstract val actionName: String

    abstract fun createDispatcher(): Dispatcher?

    val tasks = MutableLiveData<List<ListItem>?>()

    val showContent = MutableLiveData<Boolean>()

    val isEmpty = MutableLiveData<Boolean>()

    val isRunning = MutableLiveData<Boolean>()

    val clearAction: MutableLiveData<Runnable?> = MutableLiveData()

    /**
     * Lazy so the subclass's createDispatcher runs after construction; a null result is cached as
     * well, so it is never retried.
     */
    private val dispatcherLazy = lazy {
        createDispatcher()
    }

    protected val dispatcher: Dispatcher?
        get() = dispatcherLazy.value

    override fun onTaskDispatched(dispatcher: Dispatcher, task: Task) {
        // Only status 3 changes the list; every other status is ignored here.
        if (task.status == 3) {
            val list = tasks.value
            // Drop the finished task from the shown list
            val newList = list?.filterTo(ArrayList()) {
                (it.data as? TaskInfo)?.task != task
            }
            // When the last item goes, tasks keeps its old value and only isEmpty is set; a null
            // list also counts as empty.
            if (newList.isNullOrEmpty()) {
                isEmpty.value = true
            } else {
                tasks.value = newList
            }
        }
    }

    open fun bindDispatcher(activity: Activity) {
        val dispatcher = dispatcher ?: return
        dispatcher.addStatusListener(this)
        isRunning.value = dispatcher.isIdle
    }

    override fun onCleared() {
        super.onCleared()
        dispatcher?.removeStatusListener(this)
    }

    override fun attachDispatcher(dispatcher: Dispatcher) {
        // Statuses other than 1, 2 and 3 leave all LiveData unchanged.
        when (dispatcher.status) {
            3 -> {
                isEmpty.value = true
            }

            1, 2 -> {
                isRunning.value = dispatcher.isIdle
                showContent.value = true
            }
        }
    }

    private fun clearAllTasks(viewModel: CloudDriveTaskViewModel<*>) {
        viewModel.reportAction("click_clear_all")
        viewModel.dispatcher?.cancelAllTask()
    }

    protected fun reportAction(action: String) {
        AnalyticsEvent()
            .setEventName(actionName)
            .setAction(action)
            .send()
    }

    fun onToggleClick(view: View) {
        val dispatcher = dispatcher ?: return
        if (dispatcher.isIdle) {
            reportAction("click_restart")
            // Resuming needs a connection; without one only a toast is shown, though the restart
            // click is still reported.
            if (NetworkUtils2.isNetworkConnected(view.context)) {
                dispatcher.resumeAllTaskWithCheck()
            } else {
                ToastUtil.show(R.string.cw)
            }
        } else {
            reportAction("click_pause")
            dispatcher.pauseAllTask()
        }
    }

    /**
     * The Runnable is only published here, so the cancel happens when the UI invokes it, not at
     * this call.
     */
    fun prepareClearAction() {
        clearAction.value = Runnable {
            clearAllTasks(this)
        }
    }
}
