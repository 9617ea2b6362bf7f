/*
 * Reads the system's record of why a process last exited, caches it per process name and reports
 * it. init runs only in the main process. It stores the start time and registers a foreground
 * listener that records background state. It then queries and reports the exit result on an IO
 * coroutine and saves the current pid for the next launch's query. Extra parameters are kept in
 * memory and persisted as JSON so they can travel with the next exit report.
 */
package com.music.player.safemode.utils

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.annotation.RequiresApi
import app.core.ActivityTracker2
import app.core.DeviceCapability
import kotlinx.coroutines.Dispatchers
import app.core.EmptyScope
import app.core.ProcessExitResult
import app.core.ProcessHelper
import app.core.WatchDogReporter
import app.core.describe
import app.core.getGson
import app.core.launch

object ProcessExitReasonHelper {

    /**
     * This is keyed by process name and holds only successful ApplicationExitInfo results, so a
     * failed query is retried on every call.
     */
    private val exitInfoCache = mutableMapOf<String, Any>()
    /**
     * Collects every extra parameter; a repeated key overwrites the earlier value.
     */
    private val extraParams = mutableMapOf<String, String>()

    /**
     * 获取ApplicationExitInfo查询结果
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun queryExitResult(context: Context, processName: String): ProcessExitResult {
        val exitInfo = exitInfoCache[processName]
        if (exitInfo == null) {
            try {
                val lastPid = SafeModeSpUtils.getLastPid(processName)
                // With no stored pid, lastPid 0 asks for exit records of any pid in the package,
                // so up to 20 are fetched to find this process by name; with a known pid, one
                // record is enough.
                val count = if (lastPid == 0) 20 else 1
                // Result codes: -1 means no ActivityManager, -2 no records, -3 no record for this
                // process name, -4 the query threw, and 1 means found.
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    ?: return ProcessExitResult(-1)
                val exitReasons = am.getHistoricalProcessExitReasons(context.packageName, lastPid, count)
                if (exitReasons.isEmpty()) {
                    return ProcessExitResult(-2)
                }
                val info = exitReasons.find { it.processName == processName }
                return if (info != null) {
                    exitInfoCache[processName] = info
                    ProcessExitResult(1, info)
                } else {
                    ProcessExitResult(-3)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return ProcessExitResult(-4)
            }
        } else {
            // The cast holds because only ApplicationExitInfo values are put into the cache.
            return ProcessExitResult(1, exitInfo as ApplicationExitInfo)
        }
    }

    /**
     * 获取当前进程上次的退出原因
     */
    fun getCurrentProcessExitReason(context: Context): Int {
        val progressName = ProcessHelper.getProcessName(context)
        return getExitReason(context, progressName)
    }

    /**
     * 从ApplicationExitInfo中获取退出原因
     */
    fun getExitReason(context: Context, processName: String): Int = if (DeviceCapability.supportsExitInfo()) {
        // -1 covers both an unsupported device and any failed query, because a failed result
        // carries no info.
        queryExitResult(context, processName).info?.reason ?: -1
    } else {
        -1
    }

    /**
     * 从ApplicationExitInfo中获取退出信息
     */
    fun getExitInfoText(context: Context, processName: String): String = if (DeviceCapability.supportsExitInfo()) {
        queryExitResult(context, processName).info?.toString() ?: ""
    } else {
        ""
    }

    /**
     * 初始化，获取进程相关静态信息，比如进程退出原因，以及退出时自定义字段
     */
    fun init(context: Context) {
        // Other processes skip everything, so the start time, the listener and the pid are tracked
        // only for the main process.
        if (!ProcessHelper.isMainProcess(context)) {
            return
        }

        SafeModeSpUtils.setLastAppStartTime(System.currentTimeMillis())
        if (DeviceCapability.supportsExitInfo()) {
            val processName = ProcessHelper.getProcessName(context)
            ActivityTracker2.addForegroundListener { isForeground -> reportBackgroundState(isForeground) }

            EmptyScope.launch(Dispatchers.IO) {
                val processExitResult = queryExitResult(context, processName)
                reportExitResult(processExitResult)
                // The pid is saved after the query, so the query above still uses the previous
                // run's pid.
                SafeModeSpUtils.setLastPid(Process.myPid(), processName)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun reportExitResult(processExitResult: ProcessExitResult) {
        val info = processExitResult.info
        if (info == null) {
            // Without info, only the failure code and the start time are sent under the same event
            // type.
            WatchDogReporter.reportEventWithParams(
                WatchDogReporter.category,
                "type_last_process_exit_state",
                mapOf(
                    "arg3" to processExitResult.code,
                    "arg5" to getLastAppStartTime()
                )
            )
        } else {
            val exitReason = info.reason
            val lastAppStartTime = getLastAppStartTime()
            // This is the exit timestamp minus the stored start time; for example, 1,000,500 and
            // 1,000,000 give 500 ms.
            val exitStartTime = info.timestamp - lastAppStartTime
            WatchDogReporter.reportEventWithParams(
                WatchDogReporter.category,
                "type_last_process_exit_state",
                mapOf(
                    "arg1" to info.describe(),
                    "arg2" to SafeModeSpUtils.getLastAppExitExtraParam(),
                    "arg3" to exitReason,
                    "arg4" to exitStartTime,
                    "arg5" to lastAppStartTime,
                    "arg6" to info.toString()
                )
            )
        }
    }

    /**
     * 保存自定义数据，退出进程后随退出原因一起上报
     */
    fun putExtraParam(key: String, value: String, isSaveStorage: Boolean = true) {
        extraParams[key] = value
        if (isSaveStorage) {
            // The whole map is written, not just this key, so entries added with isSaveStorage
            // false are persisted on the next saving call.
            val json = getGson().toJson(extraParams)
            SafeModeSpUtils.setLastAppExitExtraParam(json)
        }
    }

    /**
     * 在应用前后台切换时，上报前后台状态
     */
    private fun reportBackgroundState(isForeground: Boolean) {
        // Stores the inverse of the foreground flag, so "true" means the app went to the
        // background.
        putExtraParam("is_background", (!isForeground).toString())
    }


    /**
     * 上次启动时间
     */
    fun getLastAppStartTime() = SafeModeSpUtils.getLastAppStartTime()
}
