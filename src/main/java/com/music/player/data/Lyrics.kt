/*
 * Parcelable lyrics record whose identity rests only on id, lyricUrl and lyricsSource, not on type
 * or reportMeta. The companion constants name the source values, and isFromUserSave counts the
 * custom and Google-search sources as user-saved.
 */
package com.music.player.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Lyrics(
    var id: Long? = null,
    var lyricUrl: String = "",
    var type: String? = null,
    val reportMeta: String? = null,
    /**
     * Where the lyrics came from. One of:
     * - "meta"
     * - "local_match"
     * - "customize"
     * - "google_search"
     */
    var lyricsSource: String = LYRICS_SOURCE_META
) : Parcelable {

    companion object {
        const val LYRICS_SOURCE_META = "meta"
        const val LYRICS_SOURCE_LOCAL_MATCH = "local_match"
        const val LYRICS_SOURCE_CUSTOM = "customize"
        const val LYRICS_SOURCE_GOOGLE_SEARCH = "google_search"
    }

    /**
     * Two records that differ only in type or reportMeta compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Lyrics && id == other.id && lyricUrl == other.lyricUrl && lyricsSource == other.lyricsSource

    /**
     * Hashes exactly the fields equals compares, a null id counting as 0, so equal records hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + lyricUrl.hashCode()
        result = 31 * result + lyricsSource.hashCode()
        return result
    }

    /** Returns true if these lyrics were saved by the user. */
    fun isFromUserSave(): Boolean =
        lyricsSource == LYRICS_SOURCE_CUSTOM || lyricsSource == LYRICS_SOURCE_GOOGLE_SEARCH
}
