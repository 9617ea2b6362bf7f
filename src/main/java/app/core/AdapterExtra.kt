package app.core

import com.music.v4.gui.model.PlaylistInfo

/**
 * What a song list hands each of its item view holders: the playlist the items belong to (played as
 * the queue when one is clicked), the screen that hears about clicks and downloads, and the screen's
 * extra values (a map such as the search query, or a title).
 */
open class AdapterExtra @JvmOverloads constructor(
    val playlistInfo: PlaylistInfo? = null,
    val listener: MediaListener? = null,
    val extras: Any? = null,
) {
    val extraData: Any? get() = extras
    val params: Any? get() = extras
}
