package app.core

import java.io.IOException
import java.nio.channels.WritableByteChannel
import okio.ByteString

/**
 * A sink that keeps a buffer internally so that callers can do small writes
 * without a performance penalty.
 */
interface BufferedSink : Sink, WritableByteChannel {

    /**
     * Deprecated function form; the warning points callers to the buffer property.
     */
    @Deprecated(
        message = "moved to val: use getBuffer() instead",
        replaceWith = ReplaceWith(expression = "buffer"),
        level = DeprecationLevel.WARNING
    )
    fun buffer2(): ByteBufferStream

    /**
     * Writes byteCount bytes of source, starting at offset.
     */
    @Throws(IOException::class)
    fun write2(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    /** Removes all bytes from `source` and appends them to this sink. Returns the number of bytes read which will be 0 if `source` is exhausted.  */
    @Throws(IOException::class)
    fun writeAll(source: Source): Long

    /** Encodes the precomputed `string` as UTF-8 and writes it to this sink.  */
    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    /** Encodes the sequence of characters in `string[beginIndex..endIndex)` as UTF-8 and writes it  to this sink.  */
    @Throws(IOException::class)
    fun writeUtf8Range(string: String, beginIndex: Int, endIndex: Int): BufferedSink

    /** Writes `source` to this sink.  */
    @Throws(IOException::class)
    fun writeBytes(source: ByteArray): BufferedSink

    /**
     * Writes 8 bytes, least significant first.
     */
    @Throws(IOException::class)
    fun writeLongLe(v: Long): BufferedSink

    /** Writes a 16-bit, big-endian two's complement integer to this sink.  */
    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedSink

    /**
     * Little-endian: 1 is written as 01 00 00 00.
     */
    @Throws(IOException::class)
    fun writeIntLe(i: Int): BufferedSink

    /**
     * Big-endian: 1 is written as 00 00 00 01.
     */
    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedSink

    /**
     * Writes 8 bytes, most significant first.
     */
    @Throws(IOException::class)
    fun writeLong(v: Long): BufferedSink

    /** Writes a decimal long to this sink using its ASCII decimal representation.  */
    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedSink

    /**
     * Writes the contents of `byteString` to this sink.
     */
    @Throws(IOException::class)
    fun writeByteString(byteString: ByteString): BufferedSink

    /**
     * Only the low 8 bits of b are written.
     */
    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink

    /**
     * Pushes complete segments to the underlying sink and keeps any partial one buffered.
     */
    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedSink

    /** Writes all buffered data to the underlying sink, if one exists. Then that sink is recursively flushed which pushes data as far as possible towards its ultimate destination. Typically that destination is a network socket or file.  */
    @Throws(IOException::class)
    override fun flush()

    /**
     * Pushes all buffered bytes to the underlying sink without the recursive flush described
     * above.
     */
    @Throws(IOException::class)
    fun emit(): BufferedSink
}
