/*
 * Keeps per-key daily counts in SharedPreferences as "timestamp:count" strings. Both public
 * readers and writers parse the entry and check its timestamp against now with isSameDay. On
 * write, a stale or missing entry restarts at 1. On read, it yields the default.
 */
package app.core

import kotlin.math.abs

// 按天计数的计数器，存储格式为 "时间戳:次数"，跨天后重置为 1
object DayTimesCounter {

    /**
     * Day length in milliseconds; toDays divides by it, so days roll over at UTC midnight.
     */
    private const val TIME_24H = 86400000L

    private const val PREFS_NAME = "day_times_counter"

    @Suppress("UNUSED")
    @JvmStatic
    fun increment(key: String) {
        addTimes(key, 1)
    }

    @Suppress("UNUSED", "UNUSED_PARAMETER")
    @JvmStatic
    fun getTimes(key: String, default: Int = 0): Int {
        SharedPrefs.getPrefs(AppContext.getAppContext(), PREFS_NAME)
            .getString(key, null)
            ?.takeIf {
                it.isNotEmpty()
            }?.runCatching {
                val index = indexOf(":")
                var aTime = substring(0, index)
                val aLong: Long = java.lang.Long.parseLong(aTime)

                // A count from another day is ignored, and the default is returned.
                if (!isSameDay(aLong, System.currentTimeMillis())) return@runCatching

                aTime = substring(index + 1)
                return@getTimes Integer.parseInt(aTime)

            }?.onFailure {
                it.printStackTrace()
            }

        return default
    }

    @JvmStatic
    fun addTimes(key: String, count: Int) {
        SharedPrefs.getPrefs(AppContext.getAppContext(), PREFS_NAME)
            .getString(key, null)
            ?.takeIf {
                it.isNotEmpty()
            }?.runCatching {
                val index = indexOf(":")
                val aTime = substring(0, index)
                val aLong: Long = java.lang.Long.parseLong(aTime)

                // On a new day the entry restarts at 1, whatever count was passed.
                if (!isSameDay(aLong, System.currentTimeMillis())) {
                    resetTimes(key)
                    return@addTimes
                }

                // Example: "1000:3" with count 2 becomes "1000:5"; the first timestamp is kept.
                var times =
                    Integer.parseInt(substring(index + 1)) + count
                // A negative total leaves the entry untouched.
                if (times < 0) return

                SharedPrefs.getPrefs(AppContext.getAppContext(), PREFS_NAME)
                    .edit()
                    .putString(key, "$aLong:$times")
                    .apply()
                return@addTimes

            }?.onFailure {
                it.printStackTrace()
                return@addTimes
            }

        // Reached only when no non-empty entry is stored.
        resetTimes(key)
    }

    private fun isSameDay(ms1: Long, ms2: Long): Boolean {
        return abs(ms1 - ms2) < TIME_24H && toDays(ms1) == toDays(ms2)
    }

    fun toDays(millis: Long) = millis / TIME_24H

    private fun resetTimes(key: String) {
        val toSave = "${System.currentTimeMillis()}:${1}"
        SharedPrefs.getPrefs(AppContext.getAppContext(), PREFS_NAME).edit().putString(key, toSave).apply()
    }

}
