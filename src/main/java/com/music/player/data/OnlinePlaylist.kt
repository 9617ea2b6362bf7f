/*
 * Describes a remote playlist in which only id is required; songs defaults to an empty list, not
 * null.
 */
package com.music.player.data

import androidx.annotation.Keep

@Keep
data class OnlinePlaylist(
    val coverUrl: String? = null,
    val externalId: String? = null,
    val id: String,
    val songs: List<Song>? = arrayListOf(),
    val status: String? = null,
    val title: String? = "",
    val reportMeta: String? = null
)
