/*
 * Writes bytes from a segmented ByteBufferStream into an OutputStream one head segment at a time,
 * checking the timeout before each copy and recycling drained segments.
 */
package app.core

import java.io.OutputStream

internal class OutputStreamSink constructor(
    private val out: OutputStream,
    private val timeout: Timeout
) : Sink {

    override fun timeout() = timeout

    override fun write(source: ByteBufferStream, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // Copies the smaller of what is still owed and what the head holds; with 10 owed and 4
            // in the head, it writes 4 and loops.
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remaining -= toCopy
            source.size -= toCopy

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()

    override fun close() = out.close()

    override fun toString() = "sink($out)"
}
