/*
 * Gson model of one filter, holding a type string and a value of any shape.
 */
package com.music.player.feature.fcm.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Filter(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("value")
    var value: Any = Any()
)
