/*
 * Persists safe-mode crash and startup bookkeeping in one SharedPreferences file, with a get and
 * set pair for each key. The preferences open lazily on first access through SafeModeController's
 * context, so that controller must be available before any call. Every setter writes with apply(),
 * so a value is visible in memory at once and reaches disk asynchronously. The last app start time
 * is also held in an in-memory cache.
 */
package com.music.player.safemode.utils

import android.content.SharedPreferences
import app.core.PreferenceProvider
import com.music.player.safemode.SafeModeController

object SafeModeSpUtils {

    private val prefs: SharedPreferences by lazy {
        PreferenceProvider.getPreferences(SafeModeController.getInstance().context, "SafeModeSpUtils")
    }

    /**
     * Holds the first value read in this process; once it is set, the getter never reads prefs
     * again.
     */
    private var cachedLastAppStartTime: Long? = null

    /**
     * Writes the same values the getters use as defaults, so after reset these six keys read as if
     * unset: startup result 3, the flag false and the rest zero.
     */
    fun reset() {
        setCrashStartCount(0)
        setNeedSaveCrashFlag(false)
        setPreviousStartCrash(0)
        setLastSafeModeStatus(0)
        setLastStartupResult(3)
        setCrashFixEvent(0)
    }

    fun getCrashFixEvent(): Int = prefs.getInt("crash_fix_event", 0)
    fun setCrashFixEvent(value: Int) {
            prefs.edit().putInt("crash_fix_event", value).apply()
        }

    fun getCrashStartCount(): Int = prefs.getInt("crash_start_count", 0)
    fun setCrashStartCount(value: Int) {
            prefs.edit().putInt("crash_start_count", value).apply()
        }

    fun getLastAppExitExtraParam(): String = prefs.getString("last_app_exit_extra_param", "").orEmpty()
    fun setLastAppExitExtraParam(value: String) {
            prefs.edit().putString("last_app_exit_extra_param", value).apply()
        }

    fun getLastAppStartTime(): Long {
            val cached = cachedLastAppStartTime ?: prefs.getLong("last_app_start_time", 0L).also {
                cachedLastAppStartTime = it
            }
            return cached
        }
    /**
     * Example: with 1000 stored and an empty cache, setLastAppStartTime(2000) caches 1000 and then
     * stores 2000, and getLastAppStartTime keeps returning 1000 for the rest of the process.
     */
    fun setLastAppStartTime(value: Long) {
            if (cachedLastAppStartTime == null) {
                // Caches the stored value before it is overwritten
                getLastAppStartTime()
            }
            prefs.edit().putLong("last_app_start_time", value).apply()
        }

    fun getLastAppVersionCode(): Int = prefs.getInt("last_app_version_code", 0)
    fun setLastAppVersionCode(value: Int) {
            prefs.edit().putInt("last_app_version_code", value).apply()
        }

    /**
     * The process name is appended to the key, so each process keeps its own pid; the name "x"
     * uses the key "last_pidx".
     */
    fun getLastPid(processName: String): Int = prefs.getInt("last_pid$processName", 0)

    fun setLastPid(value: Int, processName: String) {
        prefs.edit().putInt("last_pid$processName", value).apply()
    }

    fun getLastSafeModeStatus(): Int = prefs.getInt("last_safe_mode_status", 0)
    fun setLastSafeModeStatus(value: Int) {
            prefs.edit().putInt("last_safe_mode_status", value).apply()
        }

    fun getLastStartupResult(): Int = prefs.getInt("last_startup_result", 3)
    fun setLastStartupResult(value: Int) {
            prefs.edit().putInt("last_startup_result", value).apply()
        }

    fun getNeedSaveCrashFlag(): Boolean = prefs.getBoolean("need_save_crash_flag", false)
    fun setNeedSaveCrashFlag(value: Boolean) {
            prefs.edit().putBoolean("need_save_crash_flag", value).apply()
        }

    fun getPreviousStartCrash(): Int = prefs.getInt("previous_start_crash", 0)
    fun setPreviousStartCrash(value: Int) {
            prefs.edit().putInt("previous_start_crash", value).apply()
        }
}
