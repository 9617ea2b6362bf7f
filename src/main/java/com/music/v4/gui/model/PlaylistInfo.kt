/*
 * Holds a playlist's id, name, optional media list, song count, links and report meta; every field
 * is nullable and has a default.
 */
package com.music.v4.gui.model

import androidx.annotation.Keep
import com.music.player.media.MediaWrapper

@Keep
data class PlaylistInfo(
    val playlistId: String? = null,
    val playlistName: String? = null,
    val medias: List<MediaWrapper>? = null,
    val reportMeta: String? = null,
    val songsCount: Int? = 0,
    val url: String? = null,
    val cover: String? = null,
    val description: String? = null,
)
