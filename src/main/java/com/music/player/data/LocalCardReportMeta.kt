/*
 * Gson model mapping the JSON key content_type onto contentType.
 */
package com.music.player.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocalCardReportMeta(
    @SerializedName("content_type")
    val contentType: String,
)
