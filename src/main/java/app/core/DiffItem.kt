/*
 * Holds a titled list of MediaWrapper entries plus mutable display fields. Equality and hash use
 * only title and list, so changing position, count, colorAttr or coverResId never affects
 * equality.
 */
package app.core

import com.music.player.media.MediaWrapper

class DiffItem(
        val title: String?,
        val list: java.util.ArrayList<MediaWrapper>
) : NamedItem {
    var position: Int = 0
    var count: Int = 0
    var colorAttr: Int = 0
    var coverResId: Int = 0

    override fun getName(): String? {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DiffItem
        if (title != other.title) return false
        // ArrayList equality compares elements in order, so equal media in the same order make the
        // items equal.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlbumArtistData(title=$title, list=$list)"
    }
}
