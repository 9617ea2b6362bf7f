/*
 * Describes one player background and converts it to PlayerBgData, copying the cover and URL into
 * MP4 fields.
 */
package com.music.player.data

import androidx.annotation.Keep

import com.music.player.module.playpage.bg.PlayerBgData

@Keep
data class Background(
        var id: Int = 0,
        var cover: String? = "",
        var url: String?,
        var type: String? = ""
) {

    /**
     * Sets backgroundType to TYPE_MP4 whatever this object's own type field holds.
     */
    fun transformToPlayerBg(): PlayerBgData {
        return PlayerBgData(1).apply {
            mp4CoverUrl = cover
            mp4Path = url
            backgroundType = TYPE_MP4
        }

    }

    companion object {
        const val TYPE_MP4 = "MP4"
    }
}
