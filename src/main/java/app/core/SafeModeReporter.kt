/*
 * Builds and sends safe-mode start-up analytics. Most methods post a named event under
 * WatchDogReporter.CATEGORY whose parameters include the previous-start crash value read from
 * SafeModeSpUtils, while reportEvent instead fills a caller's map in place. send() flushes the
 * shared instance from InstanceHolder2, and reportInit() tells the config's tracker whether this
 * process is the main one.
 */
package app.core

import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi
import com.music.player.safemode.utils.SafeModeSpUtils

class SafeModeReporter(private val safeModeConfig: SafeModeInitConfig, private val isMainProgress: Boolean) {
    private val tracker: AnalyticsTracker = safeModeConfig.sensorsTracker

    /**
     * Writes into the caller's map, overwriting any entries already stored under these keys.
     */
    fun reportEvent(map: MutableMap<String, Any>) {
        map["crash_start_count"] = SafeModeSpUtils.getCrashStartCount()
        map["last_safe_mode_status"] = SafeModeSpUtils.getLastSafeModeStatus()
        map["arg4"] = SafeModeSpUtils.getPreviousStartCrash()
        // The crash-fix value goes into the map and is then reset to 0, so a nonzero value is
        // reported by one call only; a stored 0 is left untouched.
        SafeModeSpUtils.getCrashFixEvent().let {
            map["crash_fix_event"] = it
            if (it != 0) {
                SafeModeSpUtils.setCrashFixEvent(0)
            }
        }
    }

    fun reportExit(ignoreFrom: String) {
        WatchDogReporter.reportEventWithParams(
            WatchDogReporter.CATEGORY,
            "type_safe_mode_app_start_result_ignore",
            mapOf(
                "arg1" to ignoreFrom,
                "arg4" to SafeModeSpUtils.getPreviousStartCrash(),
            )
        )
    }

    /**
     * ApplicationExitInfo exists only from Android R, so callers must check the API level first.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun reportUnknownExit(exitInfo: ApplicationExitInfo) {
        WatchDogReporter.reportEventWithParams(
            WatchDogReporter.CATEGORY,
            "type_safe_mode_app_start_result_unknown",
            mapOf(
                "arg1" to exitInfo.toString(),
                "arg3" to exitInfo.reason,
                "arg4" to SafeModeSpUtils.getPreviousStartCrash(),
            )
        )
    }

    fun reportAppStart(isColdStart: Boolean, reason: Int, exitReasonDetail: String) {
        WatchDogReporter.reportEventWithParams(
            WatchDogReporter.CATEGORY,
            "type_safe_mode_app_start",
            mapOf(
                "arg1" to isColdStart,
                "arg2" to exitReasonDetail,
                "arg3" to reason,
                "arg4" to SafeModeSpUtils.getPreviousStartCrash(),
                "crash_start_count" to SafeModeSpUtils.getCrashStartCount(),
            )
        )
    }

    fun reportSafeModeEvent(params: Map<String, Any>) {
        WatchDogReporter.reportEventWithParams(
            WatchDogReporter.CATEGORY,
            "type_safe_mode_report",
            params
        )
    }

    fun send() {
        InstanceHolder2.getInstance().flush()
    }

    fun reportInit() {
        tracker.syncMainProgress(isMainProgress)
    }
}
