/*
 * Holds a playlist together with a source string; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.music.player.gui.dialogs

import androidx.annotation.Keep

import com.music.v4.gui.model.PlaylistInfo

@Keep
data class PlaylistOpeModel(val source: String, val playlistInfo: PlaylistInfo)
