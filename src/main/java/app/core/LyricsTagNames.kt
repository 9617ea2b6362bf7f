/*
 * Exposes fixed key strings for the lyrics title, artist and offset tags through read-only getters
 * over private fields.
 */
package app.core

object LyricsTagNames {
    private var titleTag: String = "lyrics.tag.title"
    private var artistTag: String = "lyrics.tag.artist"
    private var offsetTag: String = "lyrics.tag.offset"
    private var byTag: String = "lyrics.tag.by"
    private var totalTag: String = "lyrics.tag.total"

    val title: String
        get() = titleTag

    val artist: String
        get() = artistTag

    val offset: String
        get() = offsetTag
}
