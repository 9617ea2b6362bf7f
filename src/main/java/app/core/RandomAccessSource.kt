package app.core

import java.io.IOException

/**
 * read works at the current position set by seek, while readAt takes its own position.
 */
interface RandomAccessSource {
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
    @Throws(IOException::class)
    fun readAt(position: Long, buffer: ByteArray, offset: Int, length: Int): Int
    @Throws(IOException::class)
    fun seek(position: Long)
    @Throws(IOException::class)
    fun length(): Long
    /**
     * close declares no IOException, unlike the other calls.
     */
    fun close()
}
