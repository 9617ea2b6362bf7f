/*
 * Optional extras attached to a video: a playlist, an operation listener and an arbitrary object.
 * All three default to null and are used for comparison and hashing.
 */
package app.core

import com.music.v4.gui.model.PlaylistInfo

class VideoExtraInfo(
    val playlistInfo: PlaylistInfo? = null,
    val operation: MediaListener? = null,
    val extra: Any? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoExtraInfo) return false

        if (playlistInfo != other.playlistInfo) return false
        if (operation != other.operation) return false
        // extra is compared with its own equals, so equality depends on whatever type is stored
        // there.
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls contribute 0, so an instance with all defaults hashes to 0.
        var result = playlistInfo?.hashCode() ?: 0
        result = 31 * result + (operation?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String = "VideoExtraInfo(playlistInfo=$playlistInfo," +
            " operation=$operation, extra=$extra)"
}
