package app.core

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString

/**
 * A source that keeps a buffer internally so that callers can do small reads
 * without a performance penalty. It also allows clients to read ahead, buffering
 * as much as necessary before consuming input.
 */
interface BufferedSource : Source, ReadableByteChannel {

    /**
     * Bytes read ahead by request or require are held here.
     */
    val buffer: ByteBufferStream

    /**
     * Deprecated function form; the warning points callers to the buffer property.
     */
    @Deprecated(
        message = "moved to val: use getBuffer() instead",
        replaceWith = ReplaceWith(expression = "buffer"),
        level = DeprecationLevel.WARNING
    )
    fun buffer3(): ByteBufferStream

    /** Removes one byte, blocks until more data is available, returns that byte. Throws EOFException if data run out before any more arrives.  */
    @Throws(IOException::class)
    fun readByte(): Byte

    /** Returns a 16-bit, big-endian two's complement integer, reads two bytes. Throws EOFException if data run out before any more arrives.  */
    @Throws(IOException::class)
    fun readShort(): Short

    /** Returns a 32-bit, big-endian two's complement integer, reads four bytes. Throws EOFException if data run out before any more arrives.  */
    @Throws(IOException::class)
    fun readInt(): Int

    /**
     * Reads 8 bytes as a big-endian long.
     */
    @Throws(IOException::class)
    fun readLong(): Long

    /**
     * Least significant byte first: 01 00 00 00 00 00 00 00 reads as 1.
     */
    @Throws(IOException::class)
    fun readLongLe(): Long

    /**
     * Reads 4 bytes as a little-endian int.
     */
    @Throws(IOException::class)
    fun readIntLe(): Int

    /**
     * The returned source reads ahead without consuming bytes from this one.
     */
    fun peek(): BufferedSource

    /** Returns true if there are no more bytes in the source.  */
    @Throws(IOException::class)
    fun exhausted(): Boolean

    /** Returns when the buffer contains at least `byteCount` bytes.  */
    @Throws(IOException::class)
    fun require(byteCount: Long)

    /** Returns true when the buffer contains at least `byteCount` bytes.  */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    /** Returns true when the buffer contains at least `bytes.size()` bytes, starting at `offset`.  */
    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean

    fun inputStream(): InputStream

    /**
     * Returns the index of the matching option, or -1 when none matches.
     */
    @Throws(IOException::class)
    fun select(options: Options): Int

    /**
     * Drains this source into sink and returns the number of bytes moved.
     */
    @Throws(IOException::class)
    fun readAll(sink: Sink): Long

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    /**
     * Null means there is no further line to read.
     */
    @Throws(IOException::class)
    fun readUtf8LineOrNull(): String?

    @Throws(IOException::class)
    fun readUtf8UpTo(limit: Long): String

    @Throws(IOException::class)
    fun readUtf8Line(): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    /**
     * Fills the whole array, however many reads that takes.
     */
    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    /**
     * Parses an optionally signed ASCII decimal number, such as -123.
     */
    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    /**
     * Returns -1 when bytes do not occur.
     */
    @Throws(IOException::class)
    fun indexOf(bytes: ByteString): Long

    /**
     * Finds the first byte equal to any single byte of targetBytes, not the whole sequence.
     */
    @Throws(IOException::class)
    fun indexOfElement(targetBytes: ByteString): Long
}
