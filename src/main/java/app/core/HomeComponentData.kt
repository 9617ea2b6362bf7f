package app.core

import com.music.player.media.MediaWrapper

/**
 * One section of the home page (last played, last added, most played...): its title, its type,
 * the link its "more" entry opens, its position, and the media it currently shows.
 */
data class HomeComponentData @JvmOverloads constructor(
    val title: String?,
    val type: String?,
    val action: String?,
    val priority: Int,
    var items: List<MediaWrapper>? = null
) {
    fun items(): List<MediaWrapper>? = items
}
