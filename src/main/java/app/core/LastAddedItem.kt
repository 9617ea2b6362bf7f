/*
 * A titled group of media items whose list may be null.
 */
package app.core

import com.music.player.media.MediaWrapper

data class LastAddedItem(
    val title: String,
    val list: MutableList<MediaWrapper>?,
)
