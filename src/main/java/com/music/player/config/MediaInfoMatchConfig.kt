/*
 * Controls fetching of song info: which tracks to fetch for (by type), how many items per run and
 * how many days between runs. getConfig caches the first non-null store result in a companion
 * field. A null result returns the default without caching it, so the store is asked again on the
 * next call.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

@Keep
data class MediaInfoMatchConfig(
    @SerializedName("type")
    val type: String,
    @SerializedName("fetch_item_every_time")
    val itemNum: Int,
    @SerializedName("interval_day")
    val intervalDay: Int //几天拉取一次
        ) {
    companion object {
        const val MEDIA_INFO_FETCH_OFF = "off" //不拉取歌曲信息
        const val MEDIA_INFO_FETCH_ALL = "all" //都拉取
        const val MEDIA_INFO_FETCH_ALVATIX = "alvatix" //只拉取snaptube
        const val MEDIA_INFO_FETCH_UNKNOWN = "unknown" //只拉取unknown

        private const val FETCH_ITEM_EVERY_TIME = 30
        private var config: MediaInfoMatchConfig? = null

        /**
         * The default is off with 0 items, so isEnable is false; its interval is 3 days.
         */
        private val DEFAULT_CONFIG = MediaInfoMatchConfig(MEDIA_INFO_FETCH_OFF, 0, 3)

        fun getConfig(): MediaInfoMatchConfig {
            var config = MediaInfoMatchConfig.config
            if (config == null) {
                config = ConfigStore.getConfig("media_info_match_config", MediaInfoMatchConfig::class.java)
                if (config != null) {
                    MediaInfoMatchConfig.config = config
                }
                if (config == null) {
                    config = DEFAULT_CONFIG
                }
            }
            return config
        }
    }

    fun getMatchIntervalDay() : Int {
        return intervalDay
    }

    fun isEnable() : Boolean {
        // Both conditions must hold: type "all" with itemNum 0 still counts as disabled.
        return type != MEDIA_INFO_FETCH_OFF && itemNum > 0
    }
}
