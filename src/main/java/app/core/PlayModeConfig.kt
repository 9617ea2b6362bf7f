/*
 * Holds two play-mode strings that Gson fills from the snake_case keys songs_config and
 * playlist_config. load reads the "play_mode_config" entry from ConfigStore and uses "A" for both
 * strings when nothing is returned. Equality, hashing and toString cover both strings, although
 * only playlistConfig is readable from outside.
 */
package app.core

import com.google.gson.annotations.SerializedName

class PlayModeConfig(
    @field:SerializedName("songs_config") private val songsConfig: String,
    @field:SerializedName("playlist_config") val playlistConfig: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayModeConfig) return false

        if (songsConfig != other.songsConfig) return false
        if (playlistConfig != other.playlistConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = songsConfig.hashCode()
        result = 31 * result + playlistConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayModeConfig(songsConfig=$songsConfig, playlistConfig=$playlistConfig)"
    }

    companion object {
        fun load(): PlayModeConfig {
            // Both fields default to "A" when ConfigStore returns null.
            return ConfigStore.get("play_mode_config", PlayModeConfig::class.java) ?: PlayModeConfig("A", "A")
        }
    }


}
