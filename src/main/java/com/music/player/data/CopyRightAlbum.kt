/*
 * Holds album metadata whose fields are all nullable and default to null, so any subset can be
 * set.
 */
package com.music.player.data

import androidx.annotation.Keep

@Keep
data class CopyRightAlbum(
    val upc: String ?= null,
    val artistName: String ?= null,
    val releaseDate: String ?= null,
    val pline: String ?= null,
    val cline: String ?= null,
    val plineYear: String ?= null,
    val clineYear: String ?= null
)
