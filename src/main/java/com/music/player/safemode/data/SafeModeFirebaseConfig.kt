/*
 * Holds the crash thresholds and delays that decide when safe mode is triggered, mapped from a
 * JSON string by Gson field names. getConfig reads that string from ConfigManager through
 * getStringOrDefault, which restores the quote characters, and then parses it with JsonUtils. If
 * parsing yields null, it returns a config built from the private constants instead.
 */
package com.music.player.safemode.data

import androidx.annotation.Keep
import app.core.ConfigManager
import app.core.JsonUtils
import com.google.gson.annotations.SerializedName

@Keep
data class SafeModeFirebaseConfig(
    @SerializedName("continuous_crash_count")
    val continuousCrashCount: Int, // 连续崩溃达到此目标，触发安全模式
    @SerializedName("need_report_by_report_process_count")
    val needReportByReportProcessCount: Int, // 连续在:report进程崩溃达到此次数，触发安全模式
    @SerializedName("reset_flag_delay")
    val resetFlagDelay: Long,// 正常启动后延迟重置次数标志位
    @SerializedName("enable_crash_fix")
    val enableCrashFix: Boolean,
    @SerializedName("ignore_flag_delay")
    val ignoreFlagDelay: Long? = EARLY_CRASH_IGNORE_PERIOD_MILLS
) {

    companion object {
        /**
         * This is public because it serves both as the default for ignoreFlagDelay and as a value
         * in the fallback config; 4 * 1000 gives 4000 ms.
         */
        const val EARLY_CRASH_IGNORE_PERIOD_MILLS = 4 * 1000L

        private const val CONTINUOUS_CRASH_COUNT = 5
        private const val NEED_REPORT_IN_REPORT_PROCESS_COUNT = 3
        /**
         * This is used as the fallback resetFlagDelay; 10 * 1000 gives 10000 ms.
         */
        private const val EARLY_CRASH_PERIOD_MILLS = 10 * 1000L

        private const val SAFE_MODE_FIREBASE_CONFIG = "safe_mode_firebase_config"

        /**
         * 获取安全模式触发规则
         */
        fun getConfig(): SafeModeFirebaseConfig {
            val valueString = getStringOrDefault(SAFE_MODE_FIREBASE_CONFIG, "")
            // When JsonUtils returns null, the defaults are 5 crashes, 3 report-process crashes, a
            // 10000 ms reset delay, crash fix enabled and a 4000 ms ignore delay.
            return JsonUtils.fromJson(valueString, SafeModeFirebaseConfig::class.java)
                ?: SafeModeFirebaseConfig(
                    CONTINUOUS_CRASH_COUNT,
                    NEED_REPORT_IN_REPORT_PROCESS_COUNT,
                    EARLY_CRASH_PERIOD_MILLS,
                    true,
                    EARLY_CRASH_IGNORE_PERIOD_MILLS
                )
        }

        private fun getStringOrDefault(key: String, default: String): String {
            val value = ConfigManager.getInstance().getString(key)
            // An empty remote value returns the caller's default unchanged and skips the character
            // substitution.
            if (value.isEmpty()) {
                return default
            }
            // 远程配置中由'|'代替'"'，'~'代替'''
            return value.replace("|", "\"")
                .replace("~", "'")
        }
    }
}
