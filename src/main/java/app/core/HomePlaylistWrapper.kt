package app.core

import com.music.player.media.MediaWrapper

/**
 * One entry of the home page's "playlists for you" row. The type picks how it is shown: 1 the
 * daily playlist, 3 the personal radio entry (which carries no playlist), any other a playlist.
 */
data class HomePlaylistWrapper(
    val title: String?,
    val coverUrl: String?,
    val medias: List<MediaWrapper>?,
    val type: Int,
    val reportMeta: String?,
    val action: String?
)
