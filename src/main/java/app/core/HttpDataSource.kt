package app.core

import android.media.MediaDataSource
import androidx.annotation.RequiresApi
import java.io.File
import java.io.IOException

/** Opens a downloaded .lmf file: its content follows the header and is read through OffsetFileReader. */
@Throws(IOException::class)
fun openFileSource(filePath: String): RandomAccessSource = OffsetFileReader(File(filePath))

/** A MediaDataSource over the content of a downloaded .lmf file, for MediaMetadataRetriever. */
@RequiresApi(api = 23)
class HttpDataSource @Throws(IOException::class) constructor(filePath: String) : MediaDataSource() {
    private val source: RandomAccessSource = openFileSource(filePath)

    override fun close() = source.close()

    @Throws(IOException::class)
    override fun getSize(): Long = source.length()

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int =
        if (buffer != null) source.readAt(position, buffer, offset, size) else 0
}
