/*
 * Gson model of a feature entry; JSON key "id" fills featureId, and the nullable fields accept
 * missing values.
 */
package com.music.player.module.message.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewFeature(
    @SerializedName("id")
    val featureId: Int,
    val preview: String = "",
    val title: String?,
    val description: String?,
    val action: String = "",
    val conditions: Conditions?
)
