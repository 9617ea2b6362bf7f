package com.music.player.safemode.utils

import android.content.SharedPreferences
import app.core.PreferenceProvider
import com.music.player.safemode.SafeModeController

/**
 * Safe-mode state kept in a SharedPreferences file named "SafeModeSpUtils". Every setter uses
 * apply(), so the write reaches disk asynchronously.
 */
object SafeModeSpUtils {

    /**
     * Lazy, so SafeModeController is only needed on first access.
     */
    private val prefs: SharedPreferences by lazy {
        PreferenceProvider.getSharedPreferences(SafeModeController.get().context, "SafeModeSpUtils")
    }

    /**
     * Holds the start time as first read in this process. The getter keeps returning it after
     * later writes, so it reflects the previous launch until the process restarts.
     */
    private var cachedLastAppStartTime: Long? = null

    fun reset() {
        crashStartCount = 0
        needSaveCrashFlag = false
        previousStartCrash = 0
        lastSafeModeStatus = 0
        // 3 matches the getter default, so a reset reads the same as a fresh install.
        lastStartupResult = 3
        crashFixEvent = 0
    }

    var crashFixEvent: Int
        get() = prefs.getInt("crash_fix_event", 0)
        set(value) {
            prefs.edit().putInt("crash_fix_event", value).apply()
        }

    var crashStartCount: Int
        get() = prefs.getInt("crash_start_count", 0)
        set(value) {
            prefs.edit().putInt("crash_start_count", value).apply()
        }

    var lastAppExitExtraParam: String
        get() = prefs.getString("last_app_exit_extra_param", "").orEmpty()
        set(value) {
            prefs.edit().putString("last_app_exit_extra_param", value).apply()
        }

    var lastAppStartTime: Long
        get() {
            val cached = cachedLastAppStartTime ?: prefs.getLong("last_app_start_time", 0L).also {
                cachedLastAppStartTime = it
            }
            return cached
        }
        set(value) {
            if (cachedLastAppStartTime == null) {
                // Caches the stored value before it is overwritten
                lastAppStartTime
            }
            prefs.edit().putLong("last_app_start_time", value).apply()
        }

    var lastAppVersionCode: Int
        get() = prefs.getInt("last_app_version_code", 0)
        set(value) {
            prefs.edit().putInt("last_app_version_code", value).apply()
        }

    /**
     * processName is appended directly to the key, giving one pid per process, e.g.
     * "last_pid:remote".
     */
    fun getLastPid(processName: String): Int = prefs.getInt("last_pid$processName", 0)

    fun setLastPid(value: Int, processName: String) {
        prefs.edit().putInt("last_pid$processName", value).apply()
    }

    var lastSafeModeStatus: Int
        get() = prefs.getInt("last_safe_mode_status", 0)
        set(value) {
            prefs.edit().putInt("last_safe_mode_status", value).apply()
        }

    var lastStartupResult: Int
        get() = prefs.getInt("last_startup_result", 3)
        set(value) {
            prefs.edit().putInt("last_startup_result", value).apply()
        }

    var needSaveCrashFlag: Boolean
        get() = prefs.getBoolean("need_save_crash_flag", false)
        set(value) {
            prefs.edit().putBoolean("need_save_crash_flag", value).apply()
        }

    var previousStartCrash: Int
        get() = prefs.getInt("previous_start_crash", 0)
        set(value) {
            prefs.edit().putInt("previous_start_crash", value).apply()
        }
}
