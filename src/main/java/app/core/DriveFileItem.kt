/*
 * Wraps a Google Drive file, a local MediaWrapper, or both, as one list item, and derives its id,
 * key, title and status line from whichever is set. The id and key prefer the Drive file, while
 * the title prefers the media. getStatusText first reports a failed attached task, then falls back
 * to the artist or to the date and size. Equality and hashing look only at the two wrapped
 * objects.
 */
package app.core

import android.content.Context
import com.google.api.services.drive.model.File
import com.music.player.drive.data.Task
import com.music.player.drive.viewholder.CloudDriveFileViewHolder
import com.music.player.media.MediaWrapper
import java.util.Date
import music.download.free.muiscplayer.offline.mp3player.R

class DriveFileItem(var file: File?, var mediaWrapper: MediaWrapper?) {
    /**
     * Optional transfer attached to the item; only getStatusText reads it, and equals and hashCode
     * ignore it.
     */
    var task: Task? = null

    val id: String?
        get() {
            file?.let { return it.id }
            mediaWrapper?.let { return it.uriString }
            return null
        }

    /**
     * Name plus size, e.g. a file "song.mp3" of 2048 bytes gives "song.mp3-2048"; a null size
     * becomes the text "null", and an empty item gives "".
     */
    val key: String
        get() {
            file?.let { return fileKey(it) }
            mediaWrapper?.let { return mediaKey(it) }
            return ""
        }

    val title: String
        get() {
            mediaWrapper?.let { return it.title }
            file?.let { return it.name }
            return ""
        }

    fun getStatusText(context: Context, needError:Boolean = true): String {
        // status 4 marks a failed transfer
        if (task != null && needError && task!!.status == 4) {
            // A failed upload task gets its own message; every other failed task type gets the
            // second one.
            return if (task is CloudUploadTask) {
                context.getString(R.string.a8w)
            } else context.getString(R.string.g6)
        }
        if (mediaWrapper != null) {
            return mediaWrapper!!.getArtistForDisplay()
                ?: context.getString(R.string.a85)
        } else if (file != null) {
            // A missing modified time formats as epoch 0 and a missing size as 0, so a Drive file
            // always yields a date and a size.
            val dateText = file!!.modifiedTime?.value ?: 0L
            return CloudDriveFileViewHolder.dateFormat.format(Date(dateText)) + "    " +
                    FormatUtils.formatSize(file!!.getSize()?.toLong() ?: 0L)
        }
        return ""
    }

    /**
     * Two items with equal file and media are equal even if their tasks differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriveFileItem) return false

        if (file != other.file) return false
        if (mediaWrapper != other.mediaWrapper) return false

        return true
    }

    override fun hashCode(): Int {
        var result = file?.hashCode() ?: 0
        result = 31 * result + (mediaWrapper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DriveFile(file=$file, mediaWrapper=$mediaWrapper)"
    }
    companion object Keys {
        fun mediaKey(mediaWrapper: MediaWrapper): String {
            return mediaWrapper.fileName + "-" + mediaWrapper.size
        }

        fun fileKey(file: File): String {
            return file.originalFilename + "-" + file.getSize()
        }

        fun validate(file: File, mediaWrapper: MediaWrapper) {
        }

        fun createReportMap(mediaWrapper: MediaWrapper): Map<String, String> {
            return mutableMapOf<String, String>()
        }
    }
}
