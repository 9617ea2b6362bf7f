/*
 * Describes one strategy whose fields map to the JSON keys named in each SerializedName, plus a
 * String extension that fills song, artist, album and playlist placeholders in template text.
 */
package com.music.player.feature.fcm.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, so its fields still match their
 * serialized names.
 */
@Keep
data class Strategy(
    @SerializedName("id")
    var id: String,
    @SerializedName("type")
    var type: String = "songs",
    @SerializedName("index")
    var index: Int = -2,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("body")
    var body: String = "",
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("sql")
    var sql: String? = null,
    @SerializedName("minDBVersion")
    var minDBVersion: Int = -1,
    @SerializedName("maxDBVersion")
    var maxDBVersion: Int = -1,
) {
    companion object {
        // Define placeholder constants
        private const val PLACEHOLDER_SONG_NAME = "\${song}"
        private const val PLACEHOLDER_ARTIST_NAME = "\${artist}"
        private const val PLACEHOLDER_ALBUM_NAME = "\${album}"
        private const val PLACEHOLDER_PLAYLIST_NAME = "\${playlist_name}"

        /**
         * Declared inside the companion, so callers must import it or be in Strategy's scope.
         */
        fun String.fillPlaceholders(
            song: String,
            artist: String?,
            album: String?,
            playlistName: String,
        ): String {
            // Each placeholder is replaced in turn, and a null artist or album becomes empty text:
            // "${song} by ${artist}" with song "A" and a null artist gives "A by ".
            return this
                .replace(PLACEHOLDER_SONG_NAME, song)
                .replace(PLACEHOLDER_ARTIST_NAME, artist ?: "")
                .replace(PLACEHOLDER_ALBUM_NAME, album ?: "")
                .replace(PLACEHOLDER_PLAYLIST_NAME, playlistName) // Replace playlist name placeholder
        }
    }
}
