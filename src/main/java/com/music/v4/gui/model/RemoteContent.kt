/*
 * Immutable record of one remote content item; contentType, coverUrl, creation, modification and
 * status are required, while the rest, songs included, may be null.
 */
package com.music.v4.gui.model

import androidx.annotation.Keep
import com.music.player.data.Song

@Keep
data class RemoteContent(val action: String?, val artistName: String?, val contentType: String,
                         val coverUrl: String, val creation: String, val id: String?, val modification: String,
                         val reportMeta: String?, val status: String, val title: String?, val songs: List<Song>?
)
