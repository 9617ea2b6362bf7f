package com.music.player.data

import androidx.annotation.Keep

@Keep
data class MediaInfo(
    val songId: String? = null,
    val songName: String? = null,
    var album: Album? = null,
    var artists: List<Artists>? = null,
    var backgrounds: List<Background>? = null,
    var lyrics: List<Lyrics>? = arrayListOf(),
    val copyrightSign: CopyrightSign? = null,
    val externalTmeSingpalId: String? = null
) {
    /**
     * Returns false only when name is blank, album is null and artists are empty all at once; any
     * one present counts as metadata.
     */
    fun hasMeta() = !(songName.isNullOrBlank() && album == null && artists.isNullOrEmpty())
    var referrerUrl: String? = null
}
