/*
 * Loads logging switches from the config store and exposes them through getters in which the
 * master enable flag gates each feature flag. load returns the stored entry, or a fixed default
 * when the entry is missing or the lookup throws. The default turns on logging, play-fail logging,
 * media-library logging and high priority, and sets salvageNum to 3.
 */
package com.music.player.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.core.ConfigStore

@Keep
data class DylogOnlineConfig(
    @SerializedName("enable")
    private val enable: Boolean,

    @SerializedName("appstart_upload_enable")
    private val uploadEnable: Boolean,

    @SerializedName("playback_enable")
    private val playBackEnable: Boolean,

    @SerializedName("playfail_enable")
    private val playFailEnable: Boolean,

    @SerializedName("media_library_enable")
    private val mediaLibraryEnable: Boolean,

    @SerializedName("salvage_num")
    val salvageNum: Int,

    @SerializedName("is_high_priority")
    private val isHighPriority: Boolean

) {
    companion object {

        fun load(): DylogOnlineConfig {
            try {
                // A null result and an exception both yield the same default values.
                return ConfigStore.getConfig("dylog_enable", DylogOnlineConfig::class.java) ?: DylogOnlineConfig(
                    true,
                    false,
                    false,
                    true,
                    true,
                    3,
                    true
                )
            } catch (e: Exception) {
                return DylogOnlineConfig(
                    true,
                    false,
                    false,
                    true,
                    true,
                    3,
                    true
                )
            }
        }
    }

    fun isEnable(): Boolean {
        return enable
    }

    /**
     * Returns false whenever enable is false, whatever the stored uploadEnable holds.
     */
    fun isAppStartUploadEnable(): Boolean {
        return enable && uploadEnable
    }

    fun isPlayBackEnable(): Boolean {
        return enable && playBackEnable
    }

    fun isPlayFailEnable(): Boolean {
        return enable && playFailEnable
    }

    fun isMediaLibraryEnable(): Boolean {
        return enable && mediaLibraryEnable
    }

    /**
     * All three flags must hold. The default gives true, but a stored entry with
     * media_library_enable false gives false even if is_high_priority is true.
     */
    fun isHighPriority(): Boolean {
        return enable && mediaLibraryEnable && isHighPriority
    }
}
