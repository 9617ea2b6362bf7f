package app.core

import com.music.player.media.MediaWrapper

/** One artist of the local library with its songs (artist search results and the artist sheet). */
class ArtistGroup(val name: String, artCoverUrl: String?, audios: List<MediaWrapper>?) {
    val coverUrl: String? = artCoverUrl
    val mediaList: List<MediaWrapper>? = audios

    /** Accent colour attribute and placeholder cover the list picked for this artist. */
    var colorAttr: Int = 0
    var coverResId: Int = 0
}
