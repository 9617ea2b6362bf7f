/*
 * Holds nextUpdateTime with a map from string keys to lists of strings.
 */
package com.music.player.module.message.data

import androidx.annotation.Keep

@Keep
data class CollectPlaylistInfo(
    val nextUpdateTime: Long,
    val playListSongs: Map<String, List<String>>
)
