/*
 * Immutable playlist card data: title, cover URL, report metadata and songs, each nullable.
 */
package com.music.v4.gui.model

import androidx.annotation.Keep
import com.music.player.data.Song

@Keep
data class HomeAIPlayLists(val title: String?, val coverUrl: String?, val reportMeta: String?, val songs: List<Song>?)
