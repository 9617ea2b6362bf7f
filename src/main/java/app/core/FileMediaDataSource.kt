/*
 * Exposes a file to Android media playback through MediaDataSource. Size queries, random-access
 * reads and close are all delegated to a RandomAccessSource opened from the path at construction.
 */
package app.core

import android.media.MediaDataSource
import androidx.annotation.RequiresApi
import java.io.IOException

/**
 * A MediaDataSource implementation that reads from a file.
 */
@RequiresApi(api = 23)
class FileMediaDataSource @Throws(IOException::class) constructor(filePath: String) : MediaDataSource() {

    private val source: RandomAccessSource = filePath.openSource()

    override fun close() {
        source.close()
    }

    @Throws(IOException::class)
    override fun getSize(): Long {
        return source.length()
    }

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
        // A null buffer reads nothing and reports 0 bytes instead of throwing.
        return if (buffer != null) source.readAt(position, buffer, offset, size) else 0
    }

}
