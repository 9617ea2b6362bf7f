/*
 * Defines a byte source that supports both sequential reads from a current position and positioned
 * reads, plus seeking, length and closing. skip is built only on read, so every implementation
 * gets it for free.
 */
package app.core

import java.io.IOException

interface RandomAccessSource {
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
    @Throws(IOException::class)
    fun readAt(position: Long, buffer: ByteArray, offset: Int, length: Int): Int
    @Throws(IOException::class)
    fun seek(position: Long)
    @Throws(IOException::class)
    fun length(): Long
    fun close()

    /** Moves the read position [count] bytes on, by reading them. */
    @Throws(IOException::class)
    fun skip(count: Long) {
        // Skipping is done by reading into a scratch buffer of at most 8192 bytes per call. For
        // example, a count of 20000 reads 8192, 8192, then 3616.
        val buffer = ByteArray(8192)
        var left = count
        while (left > 0) {
            val read = read(buffer, 0, minOf(left, buffer.size.toLong()).toInt())
            // A zero or negative read ends the loop early, so fewer than count bytes may be
            // skipped with no error. A count of zero or less does nothing.
            if (read <= 0) return
            left -= read
        }
    }
}
