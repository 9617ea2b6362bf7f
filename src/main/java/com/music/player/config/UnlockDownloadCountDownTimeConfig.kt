/*
 * Gson-mapped settings for the unlock download countdown, read from ConfigStore on each getConfig
 * call with no caching.
 */
package com.music.player.config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import app.core.ConfigStore

@Keep
data class UnlockDownloadCountDownTimeConfig(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("unlock_download_count_down_millseconds")
    val countDownTime: Long
) {
    companion object {
        /**
         * Fallback used when nothing is stored: enabled, with a 5000 ms countdown.
         */
        private const val COUNT_DOWN_FUTURE = 5 * 1000L

        fun getConfig(): UnlockDownloadCountDownTimeConfig {
            return ConfigStore.get<UnlockDownloadCountDownTimeConfig>(
                "unlock_download_count_down_time_config",
                UnlockDownloadCountDownTimeConfig::class.java
            ) ?: UnlockDownloadCountDownTimeConfig(
                enabled = true,
                countDownTime = COUNT_DOWN_FUTURE
            )
        }
    }
}
