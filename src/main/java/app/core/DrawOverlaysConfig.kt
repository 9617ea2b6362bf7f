/*
 * Holds three settings that Gson reads from JSON, each field mapped to its snake_case key.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class DrawOverlaysConfig(
    @SerializedName("local_count") val localCount: Int,
    @SerializedName("online_count") val onlineCount: Int,
    @SerializedName("show_timing") val showTiming: String,
) {
    companion object
}
