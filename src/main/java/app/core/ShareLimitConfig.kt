/*
 * Holds size and format limits for sharing, keyed by target in a map. getLimitConfigs reads the
 * stored map, using a Gson TypeToken for the generic type.
 */
package app.core

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class ShareLimitConfig(
    @SerializedName("file_size")
    val fileSize: Int,
    @SerializedName("audio_limit_formats")
    val audioLimitFormats: List<String>, // 限制格式列表
    @SerializedName("video_limit_formats")
    val videoLimitFormats: List<String>
) {
    companion object {
        fun getLimitConfigs(): Map<String, ShareLimitConfig> {
            // With nothing stored, only a whatsapp entry applies: size 16, no audio formats, and
            // 3gp and avi video.
            return (ConfigStore.read<HashMap<String, ShareLimitConfig>>(
                "share_limit_config",
                object : TypeToken<HashMap<String, ShareLimitConfig>>() {}
                    .type
            )) ?: mapOf("whatsapp" to ShareLimitConfig(16, listOf(), listOf("3gp", "avi")))
        }
    }
}
