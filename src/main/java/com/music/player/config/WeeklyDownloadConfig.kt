/*
 * Holds the weekly download banner's switch and image URL from JSON.
 */
package com.music.player.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WeeklyDownloadConfig(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("img_url")
    val imgUrl: String
) {
    /**
     * A blank or whitespace-only URL counts as off even when enable is true.
     */
    val isEnable: Boolean get() = enable && imgUrl.isNotBlank()

    companion object {
    }
}
