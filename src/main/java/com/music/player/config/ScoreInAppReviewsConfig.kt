/*
 * Gson-mapped flag read from the "enabled" JSON key, kept by @Keep.
 */
package com.music.player.config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ScoreInAppReviewsConfig(
    @SerializedName("enabled")
    val enabled: Boolean
) {
    companion object
}
