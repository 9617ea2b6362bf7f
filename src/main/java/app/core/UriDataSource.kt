/*
 * Reads bytes from a content URI through the descriptor the content resolver opens, supporting
 * sequential reads and reads at a given position. With a null uri no stream exists, so reads
 * return -1 and length is 0. close releases both the stream and the descriptor.
 */
package app.core

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import java.io.FileInputStream
import java.io.FileNotFoundException

class UriDataSource @Throws(FileNotFoundException::class) constructor(
    private val context: Context,
    uri: Uri?
) : RandomAccessSource {
    private var assetFileDescriptor: AssetFileDescriptor? = null
    private var fileLength: Long = 0
    private var position = 0L
    private val unknownLength = -1L

    var stream: FileInputStream? = null

    init {
        val contentResolver = context.contentResolver

        if (uri != null) {
            assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r", null)
            // A descriptor reporting unknown length stores -1 here.
            fileLength = assetFileDescriptor?.length ?: 0
            stream = FileInputStream(assetFileDescriptor?.fileDescriptor)
        }
    }

    override fun close() {
        stream?.close()
        assetFileDescriptor?.close()
    }

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
        // Adding startOffset makes position relative to the asset's start, not the underlying
        // file. This call also moves where the next sequential read begins.
        stream?.channel?.position((assetFileDescriptor?.startOffset ?: 0L) + position)
        return stream?.read(buffer, offset, length) ?: -1
    }

    override fun length(): Long = fileLength

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return stream?.read(buffer, offset, length) ?: -1
    }

    override fun seek(offset: Long) {
        // position holds the bytes actually skipped, or offset when there is no stream.
        position = stream?.skip(offset) ?: offset
    }
}
