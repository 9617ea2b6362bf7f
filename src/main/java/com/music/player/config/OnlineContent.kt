/*
 * Holds the remote switches for online content features, read from ConfigStore under one key and
 * mapped to fields by their Gson serialized names. When the store returns null, every switch falls
 * back to false.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from removing or renaming the class, which Gson builds by reflection.
 */
@Keep
data class OnlineContent(
    @SerializedName("enable") val enable: Boolean,
    @SerializedName("trending") val trending: Boolean,
    @SerializedName("search_page") val search_page: Boolean,
    @SerializedName("copyright_online_play") val copyright_online_play: Boolean,
    @SerializedName("song_list_recommend") val song_list_recommend: Boolean,
    @SerializedName("like_recommend") val like_recommend: Boolean,
    @SerializedName("create_recommend") val create_recommend: Boolean,
    @SerializedName("personal_radio") val personal_radio: Boolean,
    @SerializedName("daily_playlist") val daily_playlist: Boolean,
    @SerializedName("playlists_for_you") val playlists_for_you: Boolean,
    @SerializedName("online_add_playlist") val online_add_playlist: Boolean,
) {
    companion object {
        /**
         * Returns a new all-false instance each time the store yields null. The eleven positional
         * falses follow constructor order, so adding a field needs another argument here.
         */
        fun getConfig(): OnlineContent {
            return ConfigStore.get(
                "online_content_config", 
                OnlineContent::class.java
            ) ?: OnlineContent(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
            )
        }
    }
}
