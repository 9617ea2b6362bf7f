package com.music.player.data

import androidx.annotation.Keep

@Keep
data class CopyrightSign(
    val crSongId: String,
    val compressedEncryptedUrl96k: String = "",
    val isrc: String? = null,
    val sender: String? = null,
    val copyrightAlbum: CopyRightAlbum? = null,
    val composerLyricist: List<String>,
    val producer: List<String>,
    val copyright: Boolean? = false,
    val startTime: Long? = 0L,
    val endTime: Long? = 0L
)
