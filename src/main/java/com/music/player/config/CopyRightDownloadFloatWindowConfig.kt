/*
 * Holds a Gson-mapped config for a download float window: whether it is enabled and cancelable,
 * and its display times in milliseconds at first and after a click.
 */
package com.music.player.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CopyRightDownloadFloatWindowConfig(
    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("cancelable")
    val cancelable: Boolean,

    @SerializedName("init_show_time_millseconds")
    val initShowTime: Long,

    @SerializedName("after_click_show_time_millseconds")
    val afterClickShowTime: Long
) {

    companion object {
        private const val INIT_SHOW_TIME = 5 * 1000L
        private const val AFTER_CLICK_SHOW_TIME = 3 * 1000L
    }
}
