package app.core

import com.google.gson.annotations.SerializedName

/**
 * Part of the between-song/pause ad config (union_song_playing_config): whether the player ad may
 * show while a song plays ("song_playing") and while playback is paused ("pause").
 */
class MediaContentAdController {
    @SerializedName("enable_song_playing")
    private val enableSongPlaying: Boolean = true

    @SerializedName("enable_pause")
    private val enablePause: Boolean = true

    fun canShow(playing: Boolean): Boolean = if (playing) enableSongPlaying else enablePause
}
