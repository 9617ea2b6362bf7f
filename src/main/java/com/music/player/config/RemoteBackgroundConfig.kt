/*
 * Carries the remote background schedule, loaded once on first access to config: interval and
 * start delay in days, plus fetch and preload counts.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteBackgroundConfig(
    @SerializedName("enable") val enable: Boolean,
    @SerializedName("interval_day") val intervalDay: Int,
    @SerializedName("start_delay_day") val startDelayDay: Int,
    @SerializedName("fetch_count") val fetchCount: Int,
    @SerializedName("preload_count") val preloadCount: Int
){
    companion object {
        /**
         * Mutable key, so a change only matters before config is first read; after that the lazy
         * value is fixed.
         */
        var KEY_CONFIG = "default_remote_background_config"
        /**
         * The fallback is enabled, a 3-day interval, a 2-day start delay, fetch 5 and preload 1.
         */
        val config by lazy {
            ConfigStore.get(KEY_CONFIG, RemoteBackgroundConfig::class.java)
                ?: RemoteBackgroundConfig(true, 3, 2, 5, 1)
        }
    }
}
