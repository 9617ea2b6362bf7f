/*
 * Maps snake_case JSON keys to fields through SerializedName. Every field is nullable, with
 * defaults of 0, false, or API 18 (JELLY_BEAN_MR2).
 */
package com.music.player.module.message.data

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Conditions(
    @SerializedName("min_version") val minVersion: Int? = 0,
    @SerializedName("min_sdk") val minSDK: Int? = Build.VERSION_CODES.JELLY_BEAN_MR2,
    @SerializedName("first_day") val firstDay: Boolean? = false,
    val dau: Boolean? = false
)
