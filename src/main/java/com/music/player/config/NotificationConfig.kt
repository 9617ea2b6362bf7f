/*
 * Two notification-permission settings share this shape. They are read from separate ConfigStore
 * keys, each with its own default, and each getter reads the store on every call.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationConfig(
    @SerializedName("interval_day")
    val intervalDay: Int,
    @SerializedName("frequency_count")
    val frequencyCount: Int,
    @SerializedName("frequency_window")
    val frequencyWindow: Int) {

    /**
     * Declared outside the constructor; it stays 0 when the key is absent or in the plain default.
     */
    @SerializedName("close_window")
    var closeWindow: Int = 0

    companion object {
        private const val NOTIFICATION_CONFIG = "notification_permission_config"
        private const val LP_PUSH_PER_CONFIG = "lp_push_permission_config"

        fun getNotificationConfig(): NotificationConfig = ConfigStore.getConfig(NOTIFICATION_CONFIG, NotificationConfig::class.java) ?: NotificationConfig(
            7, 3, 60)

        fun getLpPushConfig(): NotificationConfig = ConfigStore.getConfig(LP_PUSH_PER_CONFIG, NotificationConfig::class.java) ?: NotificationConfig(
            7, 3, 30).apply {
                this.closeWindow = 30
            }

        fun getLpPushCloseWindow(): Int = getLpPushConfig().closeWindow
    }
}
