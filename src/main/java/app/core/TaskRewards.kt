/*
 * Builds and annotates reward tasks for a user. Default daily and one-time tasks come from local
 * tables of ids, coins and indexes, while remote tasks and group texts come from TaskConfig. The
 * create methods and initTask fill index, coins and group identifier on LarkTask objects.
 * getGroupInfo lays remote group texts over local defaults for the daily and once groups, and
 * passes other groups through.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.music.player.config.TaskConfig
import com.music.v4.gui.model.LarkTask
import java.util.Calendar
import music.download.free.muiscplayer.offline.mp3player.R

class TaskRewards {

    /**
     * 任务工具类
     */
    companion object TaskHelper {

        /**
         * Order here is the order createAllTasks emits daily tasks, and the set getGroupRewards
         * sums.
         */
        private val dailyTaskIds: List<String> = listOf("listen_songs", "watch_local_video", "download_songs")

        private val onceTaskIds: List<String> = listOf("follow_ins", "follow_fb", "follow_tiktok")

        /**
         * Tasks listed here count as available whatever their state.
         */
        private val lyricTaskIds: List<String> = listOf("unlock_lyric")

        /**
         * Fallback package for a follow task whose own package name is empty.
         */
        private val followPackages: Map<String, String> = mapOf(
            "follow_tiktok" to "com.zhiliaoapp.musically"
        )

        /**
         * Task type to group identifier: type 1 is daily, 2 is once and 3 is special.
         */
        private val groupNames: Map<Int, String> = mapOf(
            1 to "daily",
            2 to "once",
            3 to "special"
        )

        /**
         * The daily group totals 10 + 5 + 5 = 20 coins in getGroupRewards; unlock_lyric is not a
         * daily id, so its 5 are not counted there.
         */
        private val rewardCoins: Map<String, Int> = mapOf(
            "listen_songs" to 10,
            "watch_local_video" to 5,
            "download_songs" to 5,
            "unlock_lyric" to 5
        )

        private val followRewardCoins: Map<String, Int> = mapOf(
            "follow_ins" to 20,
            "follow_fb" to 20,
            "follow_tiktok" to 20
        )

        /**
         * Indexes restart per group: daily tasks take 1 to 3, the lyric task 4, and follow tasks 1
         * to 3 again.
         */
        private val taskIndexes: Map<String, Int> = mapOf(
            "listen_songs" to 1,
            "watch_local_video" to 2,
            "download_songs" to 3,
            "unlock_lyric" to 4,
            "follow_ins" to 1,
            "follow_fb" to 2,
            "follow_tiktok" to 3
        )

        /**
         * Reads the index from TaskConfig by group, not from the local table.
         */
        fun getTaskIndex(identifier: String): Int =
            TaskConfig.getConfig().getIndexByGroup(identifier)

        fun getTaskIndexes(): Map<String, Int> = taskIndexes

        /**
         * True only for a remote task of type 3 whose package is installed.
         */
        fun isRemoteTaskInstalled(identifier: String, context: Context): Boolean {
            val info = TaskConfig.getConfig().getRemoteTasks()
                .find { it.identifier == identifier }
            return info != null
                    && info.type == 3
                    && PackageUtils.isPackageInstalled(info.pkgName, context)
        }

        fun getGroupInfo(identifier: String, activity: Activity): TaskConfig.GroupInfo? {
            val info = TaskConfig.getConfig().getGroupInfo(identifier)
            // Groups other than daily and once get the remote info unchanged, which may be null.
            if (!isDailyOrOnce(identifier)) return info

            // Remote texts replace the local defaults field by field, and only when non-empty. A
            // remote daily group with an empty name but a title keeps the local name and takes the
            // remote title.
            val defaultInfo = buildGroupInfo(identifier, activity)
            if (info != null) {
                if (!TextUtils.isEmpty(info.name)) {
                    defaultInfo.name = info.name
                }
                if (!TextUtils.isEmpty(info.title)) {
                    defaultInfo.title = info.title
                }
                if (!TextUtils.isEmpty(info.info)) {
                    defaultInfo.info = info.info
                }
            }
            return defaultInfo
        }

        fun initTask(local: LarkTask, activity: Activity) {
            // An unknown identifier gets index 0, and a type outside 1 to 3 gets an empty group
            // identifier.
            local.index = getTaskIndexes()[local.identifier] ?: 0
            local.action = local.getActionUrl()
            local.groupIdentifier = groupNames[local.type] ?: ""
            local.applyTaskDisplay(activity)
        }

        /**
         * A task is available when its state is -1, or when it is a lyric task.
         */
        fun isTaskAvailable(larkTask: LarkTask): Boolean =
            larkTask.state == -1 || larkTask.identifier in lyricTaskIds

        fun isTaskPackageInstalled(larkTask: LarkTask, context: Context): Boolean {
            val pkg = if (larkTask.pkgName.isNullOrEmpty()) {
                followPackages[larkTask.identifier]
            } else {
                larkTask.pkgName
            }
            // With no package from the task or the fallback table, the task counts as installed.
            return pkg.isNullOrEmpty() || PackageUtils.isPackageInstalled(pkg, context)
        }

        fun createDailyTask(userId: String, taskName: String): LarkTask {
            val task = LarkTask(userId, taskName, 1)
            // A name missing from the coin table gets 0 coins and index 0.
            task.rewardCoins = rewardCoins[taskName] ?: 0
            task.index = getTaskIndexes()[taskName] ?: 0
            task.groupIdentifier = groupNames[1] ?: "daily"
            return task
        }

        fun createOnceTask(userId: String, taskName: String): LarkTask {
            val task = LarkTask(userId, taskName, 2)
            task.rewardCoins = followRewardCoins[taskName] ?: 0
            task.index = getTaskIndexes()[taskName] ?: 0
            task.groupIdentifier = groupNames[2] ?: "once"
            return task
        }

        /**
         * Each task from TaskConfig gets the user, an expiry of the current time and progress "0".
         */
        fun prepareRemoteTasks(userId: String): List<LarkTask> {
            val remoteTasks = TaskConfig.getConfig().getRemoteTasks()
            val today = Calendar.getInstance()
            remoteTasks.forEach { task ->
                task.userId = userId
                task.expiringDate = today
                task.progress = "0"
            }
            return remoteTasks
        }

        /**
         * Yields six tasks: the three daily ones, then the three once ones.
         */
        fun createAllTasks(userId: String): List<LarkTask> {
            val tasks = mutableListOf<LarkTask>()
            dailyTaskIds.forEach { tasks.add(createDailyTask(userId, it)) }
            onceTaskIds.forEach { tasks.add(createOnceTask(userId, it)) }
            return tasks
        }

        fun isLyricTask(taskName: String): Boolean = taskName in lyricTaskIds

        /**
         * A group id outside daily, once and special gets an empty name.
         */
        private fun buildGroupInfo(groupIdentifier: String, activity: Activity): TaskConfig.GroupInfo {
            val name = when (groupIdentifier) {
                "daily"   -> activity.resources.getString(R.string.ey)
                "once"    -> activity.resources.getString(R.string.x2)
                "special" -> activity.resources.getString(R.string.a53)
                else      -> ""
            }
            return TaskConfig.GroupInfo(groupIdentifier, name)
        }

        /** The coins all tasks of a group give together; 0 for a group without local tasks. */
        fun getGroupRewards(groupIdentifier: String): Int = when (groupIdentifier) {
            "daily" -> dailyTaskIds.sumOf { rewardCoins[it] ?: 0 }
            "once" -> onceTaskIds.sumOf { followRewardCoins[it] ?: 0 }
            else -> 0
        }

        private fun isDailyOrOnce(group: String): Boolean =
            group == "daily" || group == "once"
    }
}
