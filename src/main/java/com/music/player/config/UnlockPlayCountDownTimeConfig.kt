/*
 * Holds the on/off switch and countdown length in milliseconds for the unlock-play countdown, read
 * from the config store with a built-in fallback.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

/**
 * note :  解锁播放倒计时
 */
@Keep
data class UnlockPlayCountDownTimeConfig(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("unlock_play_count_down_millseconds")
    val countDownTime: Long,
) {
    companion object {
        // 默认倒计时5秒
        private const val COUNT_DOWN_FUTURE = 5 * 1000L

        /**
         * Returns enabled with 5000 ms whenever the store gives null for this key.
         */
        fun getConfig(): UnlockPlayCountDownTimeConfig {
            return ConfigStore.get(
                "unlock_play_count_down_time_config",
                UnlockPlayCountDownTimeConfig::class.java
            ) ?: UnlockPlayCountDownTimeConfig(true, COUNT_DOWN_FUTURE)
        }
    }
}
