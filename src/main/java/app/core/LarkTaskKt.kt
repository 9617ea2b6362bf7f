/*
 * Helpers that prepare reward tasks and the daily sign-in week for display. collectTasks merges
 * the given local tasks with remote tasks that TaskRewards fetches by device id. It keeps the
 * visible local tasks and then appends remote tasks whose packages are not installed. groupTasks
 * runs collectTasks and sorts the result into ordered TaskGroup objects. The sign-in helpers read
 * a LarkCoin's expectSignDate and startSignDate, and overwrite both on reset. The URL builders
 * turn remote config values into app deep links and return an empty string when that config is
 * missing.
 */
@file:JvmName("LarkTaskKt")

package app.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.PluralsRes
import androidx.core.net.toUri
import com.google.gson.reflect.TypeToken
import com.music.player.app.MusicPlayerApplication
import com.music.v4.gui.model.LarkTask
import com.brarofen.udid.UDIDUtil
import java.util.Calendar
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 只有打开主页的操作需要附带参数
 */
fun LarkTask.buildActionBundle(): Bundle? {
    var bundle: Bundle? = null
    // Only a host of main gets a bundle. Any other action returns null, including one that parses
    // with no host.
    when (Uri.parse(action).host) {
        "main" -> {
            bundle = Bundle()
            bundle.putString("key_source", "lark_coin")
            bundle.putBoolean("is_finish", true)
        }
    }
    return bundle
}

/**
 * True when CalendarUtils reports a positive day difference, so the expected sign date is judged
 * to lie after today.
 */
fun LarkCoin.isExpectSignDateAhead(): Boolean = CalendarUtils.compareDays(
    expectSignDate, Calendar.getInstance()
) > 0

fun LarkTask.isTaskVisible(activity: Activity): Boolean {
    // The checks run in this order. State 2 always shows the task, and a type 2 task with no
    // action is always hidden. Only after that do availability and install status decide.
    if (state == 2) return true
    if (type == 2 && action.isEmpty()) return false
    val available = TaskRewards.isTaskAvailable(this)
    val packageInstalled = TaskRewards.isTaskPackageInstalled(this, activity)
    // An available task is hidden, and an unavailable one is shown only if its package is
    // installed.
    return if (available)  false else  packageInstalled
}

fun LarkTask.isNotInstalledTask(activity: Activity): Boolean {
    // A state of -1 excludes the task even when its package is missing.
    return !PackageUtils.isPackageInstalled(pkgName, activity) && state != -1
}

fun formatCoins(coins: Int, context: Context, @PluralsRes pluralsId: Int?): String {
    // The text is capped at 99+, but the plural form is still chosen from the real count. For 150
    // coins, the plural rule for 150 is used with 99+ put in its place.
    var replacement = if (coins > 99) "99+" else "$coins"
    return if (pluralsId != null) context.resources.getQuantityString(
        pluralsId, coins, replacement
    ) else replacement
}

fun diffChangedTasks(oldItem: List<LarkTask>, newItem: List<LarkTask>): List<LarkTask> {
    val changedTasks = mutableListOf<LarkTask>()
    newItem.forEach {
        // Tasks are matched by LarkTask equality. A new task with no equal in the old list counts
        // as changed, and tasks found only in the old list are ignored.
        val oldIndex = oldItem.indexOf(it)
        if (oldIndex != -1) {
            val old = oldItem[oldIndex]
            if (!old.sameTaskState(it)) {
                changedTasks.add(it)
            }
        } else {
            changedTasks.add(it)
        }
    }
    return changedTasks
}

fun collectTasks(activity: Activity, larkTasks: List<LarkTask>, destList: MutableList<LarkTask>) {
    // A null application context gives an empty device id, and that id is still passed to
    // prepareRemoteTasks.
    val udid = getUdid(MusicPlayerApplication.getContext())
    val remoteTasks = TaskRewards.prepareRemoteTasks(udid)
    val visibleExistedTasks = mutableListOf<LarkTask>()
    larkTasks.forEach {
        TaskRewards.initTask(it, activity)
        // The first remote task with the same identifier updates the local task before its
        // visibility is checked.
        remoteTasks.firstOrNull { remoteTask ->
            remoteTask.identifier == it.identifier
        }?.apply {
            it.updateInfoFromRemote(this)
        }

        if (it.isTaskVisible(activity)) {
            visibleExistedTasks.add(it)
        }
    }
    // Visible local tasks always come before any remote additions in destList.
    destList.addAll(visibleExistedTasks)

    val visibleNotInstalledTasks = mutableListOf<LarkTask>()

    // A remote task is added only when it equals no visible local task and its package is not
    // installed while its state is not -1.
    remoteTasks.forEach { remoteTask ->
        val found = !visibleExistedTasks.contains(remoteTask) &&
                remoteTask.isNotInstalledTask(activity)

        if (!found) return@forEach
        with(remoteTask) {
            // A blank subtitle is filled with the reward-coin plural text, and an existing
            // subtitle is kept.
            if (TextUtils.isEmpty(taskSubtitle)) {
                taskSubtitle = activity.resources.getQuantityString(
                    R.plurals.al,
                    rewardCoins, rewardCoins
                )
            }
            if (found) visibleNotInstalledTasks.add(this)
        }
    }

    if (visibleNotInstalledTasks.isNotEmpty()) {
        destList.addAll(visibleNotInstalledTasks)
    }
}

/**
 * Unknown identifiers map to an empty string, and the social URLs are also empty when their config
 * is missing.
 */
fun LarkTask.getActionUrl() = when (identifier) {
    "follow_fb" -> getFacebookUrl()
    "follow_ins" -> getInstagramUrl()
    "follow_tiktok" -> getTiktokUrl()
    "download_songs" -> "musicplayermp3app://free_download/normal"
    "watch_local_video" -> "musicplayermp3app://main/video?child_tab=videos"
    else -> ""
}

fun getFacebookUrl(): String {
    val map = ConfigStore.get<HashMap<String, String>>(
        "facebook_url", object : TypeToken<HashMap<String, String>>() {}.type
    )
    val fb_url = map?.get("fb_url") ?: ""
    val url = map?.get("http_url") ?: ""
    // One of the two values is enough; the missing one is added as an empty query parameter.
    if (fb_url.isEmpty() && url.isEmpty()) return ""
    return """musicplayermp3app://app/facebook""".toUri().buildUpon()
        .appendQueryParameter("appUrl", fb_url)
        .appendQueryParameter("httpUrl", url)
        .toString()
}

fun getInstagramUrl(): String {
    val url = ConfigManager.getInstance().getString("instagram_url")
    if (url.isEmpty()) return ""
    // The same configured URL fills both appUrl and httpUrl.
    return """musicplayermp3app://app/instagram""".toUri().buildUpon()
        .appendQueryParameter("appUrl", url)
        .appendQueryParameter("httpUrl", url)
        .toString()
}

fun getTiktokUrl(): String {
    val url = ConfigManager.getInstance().getString("tiktok_url")
    if (url.isEmpty()) return ""
    // Only appUrl is set here, with no httpUrl.
    return Uri.parse("""musicplayermp3app://app/tiktok""").buildUpon()
        .appendQueryParameter("appUrl", url)
        .toString()
}

fun groupTasks(activity: Activity, larkTasks: List<LarkTask>): List<TaskGroup> {
    val parsedTasks = mutableListOf<LarkTask>()
    collectTasks(activity, larkTasks, parsedTasks)

    val groupedTasks = mutableListOf<TaskGroup>()
    parsedTasks.groupBy { task ->
        task.groupIdentifier
    }.forEach { groupedMap ->
        val groupId = groupedMap.key
        val tasks = groupedMap.value.toMutableList()
        // Tasks within a group are ordered by their index.
        if (tasks.size > 1) {
            tasks.sortBy { task ->
                task.index
            }
        }

        val groupInfo = TaskRewards.getGroupInfo(groupId, activity)
        // A group that TaskRewards gives no info for is dropped along with its tasks.
        val group = if (tasks.isEmpty() || groupInfo == null) null else {
            TaskGroup(groupInfo.identifier, tasks, TaskRewards.getGroupRewards(groupId), groupInfo)
        }
        if (group != null) {
            groupedTasks.add(group)
        }
    }
    // The groups that remain are ordered by their own index.
    if (groupedTasks.size > 1) {
        groupedTasks.sortBy {
            it.index
        }
    }
    return groupedTasks
}

/**
 * Builds seven SignDay entries starting at startSignDate, numbered 1 to 7, each marked 0, 1 or 2
 * against expectSignDate.
 */
fun LarkCoin.buildWeekDays(reset: Boolean): List<SignDay> {
    val signDays = mutableListOf<SignDay>()
    if (reset) {
        // A reset sets both dates to now, so the week starts today and day 1 becomes the expected,
        // current day.
        expectSignDate = Calendar.getInstance()
        startSignDate = Calendar.getInstance()
    }
    val todayOfYear = expectSignDate.get(Calendar.DAY_OF_YEAR)
    val today = Calendar.getInstance()
    // A start date in the future is moved back by exactly seven days.
    if (startSignDate.after(today)) {
        startSignDate.add(Calendar.DAY_OF_YEAR, -7)
    }
    for (i in 0 until 7) {
        val day = i + 1
        // today is reused as a cursor. Each pass copies startSignDate and adds i days, so
        // startSignDate itself does not change, and the time of day comes from startSignDate.
        today.time = startSignDate.time
        today.add(Calendar.DAY_OF_YEAR, i)
        val dayOfYear = today.get(Calendar.DAY_OF_YEAR)
        // todayOfYear holds the expected day's day of year, not the current one. Example: the week
        // starts on the 10th, the expected day is the 12th at the same time of day, and today is
        // the 12th. Then the 10th and 11th get 0, the 12th gets 1, and the 13th to 16th get 2.
        val status = when {
            // 早于预期签到日
            expectSignDate.timeInMillis > today.timeInMillis -> 0
            // 预期签到日且为今天
            (todayOfYear == dayOfYear && CalendarUtils.isToday(today.timeInMillis)) -> 1
            // 其余日子
            else -> 2
        }
        signDays.add(SignDay(today.timeInMillis, day, status))
    }
    return signDays
}

fun LarkTask.applyTaskDisplay(context: Context) {
    // The subtitle is always overwritten. Image and title are set only for the seven listed
    // identifiers, and any other task keeps its own.
    taskSubtitle = context.resources.getQuantityString(R.plurals.al, rewardCoins, rewardCoins)
    when (identifier) {
        "download_songs" -> {
            taskImg = R.drawable.lm
            taskTitle = context.resources.getString(R.string.a6a)
        }
        "follow_ins" -> {
            taskImg = R.drawable.pd
            taskTitle = context.resources.getString(R.string.a6c)
        }
        "follow_tiktok" -> {
            taskImg = R.drawable.vp
            taskTitle = context.resources.getString(R.string.a6d)
        }
        "follow_fb" -> {
            taskImg = R.drawable.o4
            taskTitle = context.resources.getString(R.string.a6b)
        }
        "listen_songs" -> {
            taskImg = R.drawable.uo
            taskTitle = context.resources.getString(R.string.a6f)
        }
        "unlock_lyric" -> {
            taskImg = R.drawable.q8
            taskTitle = context.resources.getString(R.string.a6h)
        }
        "watch_local_video" -> {
            taskImg = R.drawable.qo
            taskTitle = context.resources.getString(R.string.a6i)
        }
        else -> {

        }
    }
}

fun getUdid(context: Context?): String {
    // A null context returns an empty id without calling UDIDUtil.
    if (context == null) return ""
    return UDIDUtil.getUDID(context)
}

/**
 * Checked when the expected sign date falls on today.
 */
val LarkCoin.isTodayChecked: Boolean
    get() = CalendarUtils.isToday(expectSignDate.timeInMillis)
