/*
 * Tracks the coin-reward tasks for the device's user and credits coins when tasks finish. Callers
 * report events: a task started, a return from another app with a package URI, a download,
 * listening time or a lyric unlock. Each path sets the task's state and hands the task to
 * launchTaskUpdate. That method runs on an IO coroutine, credits the coin record under coinMutex
 * unless the stored copy is already complete, and then saves the task. activeTask holds the last
 * task passed to startTask until a completion clears it, and initialize merges default, stored and
 * remote tasks at startup.
 */
package com.music.player.module.coin.utilities

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.core.ActivityTracker2
import app.core.AppLog
import app.core.CalendarUtils
import app.core.CoinTaskReporter
import app.core.ComponentProvider2
import app.core.DimensionUtils
import app.core.LarkCoin
import app.core.TaskRewards
import app.core.getUdid
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.base.util.isCopyrightDownloadEnabled
import com.music.player.module.coin.data.LarkCoinRepository
import com.music.player.module.coin.data.TaskRepository
import com.music.v4.gui.model.LarkTask
import music.download.free.muiscplayer.offline.mp3player.R
import java.math.BigDecimal
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The first access runs init, which needs MusicPlayerApplication.getAppContext() to return a
 * context whose component implements Injector, or the cast throws.
 */
object UserHelper {

    // Component that injects the repositories into this object.
    interface Injector {
        fun inject(userHelper: UserHelper)
    }

    @set:Inject
    lateinit var taskRepository: TaskRepository

    @set:Inject
    lateinit var larkCoinRepository: LarkCoinRepository

    /**
     * Device id from getUdid; it keys every task and coin lookup here.
     */
    val userId: String

    /**
     * A single instance created on first use; updateListenProgress changes its state and progress
     * and saves it on every call.
     */
    private val songListenLarkTask: LarkTask by lazy { TaskRewards.TaskHelper.createDailyTask(userId, TASK_LISTEN_SONGS) }

    /**
     * The task last passed to startTask; completeOnReturn and refreshTasks act only on it, and
     * completeTask and completeTaskByIdentifier reset it to null.
     */
    private var activeTask: LarkTask? = null

    // Serializes reads and saves of the coin record between task updates.
    private val coinMutex = Mutex()

    init {
        (ComponentProvider2.get(MusicPlayerApplication.getAppContext()) as Injector).inject(this)
        userId = getUdid(MusicPlayerApplication.getAppContext())
    }

    // Grants the reward of a started task once it is confirmed; returns the coins granted.
    private fun claimReward(larkCoin: LarkCoin?, larkTask: LarkTask, context: Context): Int {
        // Nothing is granted unless the task was started and TaskRewards reports its remote task
        // installed. Coins change only on the passed object, so the caller must save it, as
        // initialize does when its total is above zero.
        return if (larkTask.state != TASK_STATE_NEW_START || !TaskRewards.TaskHelper.isRemoteTaskInstalled(larkTask.identifier, context)) {
            0
        } else {
            larkTask.state = TASK_STATE_NEW_COMPLETE
            larkCoin?.let {
                it.coins = it.coins + larkTask.rewardCoins
                UserSPUtil.getUserInfo(userId)?.let { userinfo ->
                    userinfo.coins = it.coins
                    CoinTaskReporter.reportTaskComplete(larkTask.identifier, larkTask.rewardCoins, userinfo)
                }
            }
            // The reward is returned even when larkCoin is null, so the caller still counts it.
            larkTask.rewardCoins
        }
    }

    private fun completeTaskByIdentifier(identifier: String): Boolean {
        // Builds a fresh once-task instead of reusing activeTask; launchTaskUpdate looks up the
        // stored copy by this identifier to decide whether to grant coins.
        val task = TaskRewards.TaskHelper.createOnceTask(userId, identifier)
        task.state = TASK_STATE_NEW_COMPLETE
        launchTaskUpdate(task, false)
        activeTask = null
        return true
    }

    private fun completeTask(task: LarkTask): Boolean {
        task.state = TASK_STATE_NEW_COMPLETE
        launchTaskUpdate(task, false)
        activeTask = null
        return true
    }

    private fun refreshDailyState(task: LarkTask): Boolean {
        // Only daily tasks are adjusted: the day count from today to expiringDate goes to
        // adjustState, and its result tells callers whether the task must be saved.
        return if (task.type != TYPE_DAILY_TASK) {
            false
        } else {
            val calendar = Calendar.getInstance()
            val daysDifference = CalendarUtils.getDaysBetween(calendar, task.expiringDate)
            task.adjustState(daysDifference, calendar)
        }
    }

    private fun showToast(topText: String, bottomText: String) {
        // No toast appears when no activity is on top.
        ActivityTracker2.getTopActivity()?.let {
            DimensionUtils.showRewardToast(it, topText, bottomText)
        }
    }

    private fun toastGetCoins(task: LarkTask) {
        // Unknown identifiers get an empty bottom line, while the top line always carries the
        // reward amount.
        val bottomText = when (task.identifier) {
            TASK_LISTEN_SONGS -> MusicPlayerApplication.getAppContext().resources.getString(R.string.reward_of_listen_song)
            TASK_UNLOCK_LYRIC -> MusicPlayerApplication.getAppContext().resources.getString(R.string.reward_unlock_lyric)
            TASK_WATCH_LOCALVIDEO -> MusicPlayerApplication.getAppContext().resources.getString(R.string.reward_watching_local_videos)
            TASK_DOWNLOAD_SONGS -> MusicPlayerApplication.getAppContext().resources.getString(R.string.reward_of_download)
            else -> ""
        }

        val topText = MusicPlayerApplication.getAppContext().resources.getString(R.string.coins_earned_message, task.rewardCoins.toString())

        // The lyric toast is posted on the main thread after a 500 ms delay; the others are shown
        // at once.
        if (task.identifier == TASK_UNLOCK_LYRIC) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                showToast(topText, bottomText)
            }
        } else {
            showToast(topText, bottomText)
        }
    }

    fun completeOnReturn(uri: Uri?, activity: Activity) {
        activeTask?.let { task ->
            if (task.state == TASK_STATE_NEW_START && matchesPackage(task.pkgName, uri) && TaskRewards.TaskHelper.isRemoteTaskInstalled(task.identifier, activity)) {
                completeTask(task)
            }
        }
    }

    // True when the URI, or its scheme-specific part, equals the package name.
    fun matchesPackage(packageName: String, uri: Uri?): Boolean {
        if (TextUtils.isEmpty(packageName)) return false
        // Example: for package:com.example, toString is package:com.example and schemeSpecificPart
        // is com.example, so a pkgName of com.example matches through the second test. A null uri
        // never matches.
        return packageName == uri?.toString() || packageName == uri?.schemeSpecificPart
    }

    fun startTask(task: LarkTask) {
        activeTask = task
        // The task is saved without coins, because launchTaskUpdate grants coins only on the
        // complete state.
        task.state = TASK_STATE_NEW_START
        launchTaskUpdate(task, false)
    }

    fun completeDownloadTask() {
        val count = UserSPUtil.incrementDownloadSongCount()
        // Fires only when the count equals REQUIRED_DOWNLOAD_COUNT, so later downloads that go
        // past it trigger nothing here.
        if (count == REQUIRED_DOWNLOAD_COUNT) {
            val task = TaskRewards.TaskHelper.createDailyTask(userId, TASK_DOWNLOAD_SONGS)
            task.state = TASK_STATE_NEW_COMPLETE
            launchTaskUpdate(task, true)
        }
    }

    // Progress is the listening time in minutes, rounded half up; an hour or more completes the task.
    fun updateListenProgress(timer: Long) {
        if (!isCopyrightDownloadEnabled()) return
        AppLog.logDebug("task_test", "time=$timer")
        when {
            // Up to one minute, zero included, counts as not started.
            timer <= LISTEN_TIME_TO_START -> {
                songListenLarkTask.state = TASK_STATE_NEW
                songListenLarkTask.progress = "0"
            }

            timer < LISTEN_TIME_TO_DONE -> {
                // Example: 90000 ms gives 1.5, which rounds to 2. For 600000 ms, the value 10
                // becomes 1E+1 after stripTrailingZeros, and toPlainString prints it as 10.
                val progress = BigDecimal(timer).divide(BigDecimal(LISTEN_TIME_TO_START), 0, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                AppLog.logDebug("task_test", "progress=$progress")
                songListenLarkTask.state = TASK_STATE_NEW_START
                songListenLarkTask.progress = progress
            }

            else -> {
                songListenLarkTask.state = TASK_STATE_NEW_COMPLETE
                songListenLarkTask.progress = "60"
            }
        }
        // The task is saved on every call; coins and the toast follow only when it is complete and
        // its stored copy is not.
        launchTaskUpdate(songListenLarkTask, true)
    }

    fun refreshTasks(lyricUnlocked: Boolean) {
        // Stored daily tasks are re-checked in the background while this method goes on.
        launchDailyTaskUpdate()
        if (lyricUnlocked) {
            activeTask?.let { task ->
                if (TaskRewards.TaskHelper.isLyricTask(task.identifier)) {
                    completeTaskByIdentifier(task.identifier)
                }
            }
        }
    }

    /**
     * The caller does not wait, and only tasks whose daily state changed are written back.
     */
    private fun launchDailyTaskUpdate() {
        CoroutineScope(Dispatchers.IO).launch {
            taskRepository.getTasks(userId).forEach { task ->
                if (refreshDailyState(task)) {
                    taskRepository.updateTask(task)
                }
            }
        }
    }

    private fun launchTaskUpdate(task: LarkTask, showToast: Boolean) {
        // Each call starts a detached scope on IO, so callers return before the coin update and
        // the save finish.
        CoroutineScope(Dispatchers.IO).launch {
            if (task.state == TASK_STATE_NEW_COMPLETE) {
                val existing = taskRepository.getTask(userId, task.identifier)
                // The stored daily task is rolled forward to today first, so its adjusted state
                // decides the grant below, and the new task keeps the stored expiringDate.
                existing?.let { if (refreshDailyState(it)) task.expiringDate = existing.expiringDate }

                // Coins are only granted if the stored task was not already completed.
                if (existing?.state != TASK_STATE_NEW_COMPLETE) coinMutex.withLock {
                    // Reading, adding and saving inside the lock keeps two completions from
                    // reading the same balance and losing one addition.
                    larkCoinRepository.getLarkCoin(userId)?.let {
                        it.coins = it.coins + task.rewardCoins
                        UserSPUtil.getUserInfo(it.userId)?.let { userinfo ->
                            userinfo.coins = it.coins
                            CoinTaskReporter.reportTaskComplete(task.identifier, task.rewardCoins, userinfo)
                        }
                        larkCoinRepository.updateLarkCoin(it)
                        if (showToast) {
                            toastGetCoins(task)
                        }
                    }
                }
            }

            // Pending tasks are inserted as new rows; tasks of every other type are updated.
            if (task.type == TYPE_PENDING_TASK) {
                taskRepository.insertTask(task)
            } else {
                taskRepository.updateTask(task)
            }
        }
    }

    /**
     * Suspends while it writes the default and merged tasks, and it creates the coin record when
     * none exists.
     */
    suspend fun initialize() {
        val localTasks = taskRepository.getTasks(userId)
        val defaultTasks = TaskRewards.TaskHelper.createAllTasks(userId)
        val taskList = mutableListOf<LarkTask>()
        val appTaskList = mutableListOf<LarkTask>()
        // Stored tasks follow the defaults, and the changed ones are appended once more further
        // down.
        taskList.addAll(defaultTasks + localTasks)

        val tasksToUpdate = mutableListOf<LarkTask>()
        var rewardCoins = 0
        val larkCoin = larkCoinRepository.getLarkCoin(userId)
        val remoteTasks = TaskRewards.TaskHelper.prepareRemoteTasks(userId)

        localTasks.forEach { task ->
            when {
                // A daily task whose day state changed is saved and is not checked against the
                // remote tasks.
                refreshDailyState(task) -> tasksToUpdate.add(task)

                task.state != TASK_STATE_NEW_COMPLETE -> {
                    val remoteTask = remoteTasks.firstOrNull { task.identifier == it.identifier }
                    when {
                        remoteTask != null -> {
                            // An available remote task refreshes the stored one's info; otherwise
                            // a started task may be rewarded now through claimReward.
                            if (TaskRewards.TaskHelper.isTaskAvailable(remoteTask)) {
                                task.updateInfoFromRemote(remoteTask, true)
                                tasksToUpdate.add(task)
                            } else {
                                val reward = claimReward(larkCoin, task, MusicPlayerApplication.getAppContext())
                                if (reward > 0) {
                                    rewardCoins += reward
                                    tasksToUpdate.add(task)
                                }
                            }
                        }

                        // Incomplete pending tasks with no remote counterpart are written again in
                        // a separate batch.
                        task.type == TYPE_PENDING_TASK -> appTaskList.add(task)
                    }
                }
            }
        }

        taskList.addAll(tasksToUpdate)
        taskRepository.insertAllTasks(taskList)
        taskRepository.insertAllTasks(appTaskList)

        when {
            // A missing record is created rather than credited, so any rewards counted above are
            // not added to it.
            larkCoin == null -> larkCoinRepository.initLarkCoin(userId)
            rewardCoins > 0 -> larkCoinRepository.updateLarkCoin(larkCoin)
        }
    }

    // Task states
    private const val TASK_STATE_NEW = 0
    private const val TASK_STATE_NEW_START = 1
    private const val TASK_STATE_NEW_COMPLETE = 2

    // Task types
    private const val TYPE_DAILY_TASK = 1
    /**
     * Pending tasks are inserted rather than updated in launchTaskUpdate, and initialize keeps
     * them aside.
     */
    private const val TYPE_PENDING_TASK = 3

    // Task identifiers
    private const val TASK_LISTEN_SONGS = "listen_songs"
    private const val TASK_UNLOCK_LYRIC = "unlock_lyric"
    private const val TASK_WATCH_LOCALVIDEO = "watch_local_video"
    private const val TASK_DOWNLOAD_SONGS = "download_songs"

    // Listening time in milliseconds
    private const val LISTEN_TIME_TO_START = 60000L
    /**
     * 60000 ms is one minute, the unit of listening progress, and 3600000 ms is sixty minutes,
     * which matches the final progress of 60.
     */
    private const val LISTEN_TIME_TO_DONE = 3600000L

    /**
     * Compared with ==, so only the second counted download earns the reward.
     */
    private const val REQUIRED_DOWNLOAD_COUNT = 2

}
