/*
 * Holds a list of lyric lines with a type string, and builds their plain text by joining each
 * line's text with newlines, or an empty string when the list is null.
 */
package com.music.player.feature.lyrics.model

import app.core.LyricsLine
import java.util.HashMap

class LyricsInfo(val lyricsInfoList: List<LyricsLine>?, val type: String) {
    var lyricsMap: HashMap<String, String>? = null
    val lyricsContent: String
        get() = lyricsInfoList?.joinToString(separator = "\n") { it.text } ?: ""

    /**
     * Equality and hashCode use only the line list and type, so two instances that differ only in
     * lyricsMap compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LyricsInfo) return false
        if (lyricsInfoList != other.lyricsInfoList) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = lyricsInfoList?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "LyricsInfo(lyricsInfoList=$lyricsInfoList, type=$type)"
    }


}
