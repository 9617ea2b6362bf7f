/*
 * Reads ahead from an upstream buffered source without consuming it. It copies bytes out of the
 * upstream buffer at a running offset, and the upstream keeps those bytes. A read fails once the
 * upstream head segment or its position has changed, which happens after reading upstream
 * directly.
 */
package app.core

import java.io.IOException
import kotlin.math.min

class PeekingSource(private val upstream: BufferedSource) : Source {
    private val buffer: Buffer = upstream.buffer
    /**
     * This is -1 when the upstream buffer was empty at creation, and it is set once a head segment
     * appears.
     */
    private var expectedSegmentPos: Int

    // Total bytes consumed via this peek source
    private var position = 0L

    private var head: Segment?
    private var closed = false

    init {
       head = buffer.head
        expectedSegmentPos = head?.pos ?: -1
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        check(!closed) { "closed" }

        // The peek stays valid only while the upstream buffer head is unchanged
        check(head.let { it == null || it === buffer.head && expectedSegmentPos == buffer.head!!.pos }) { "Peek source is invalid because upstream source was used" }

        // Request till byte location of interest
        upstream.request(position + byteCount)

        if (head == null && buffer.head != null) {
            head = buffer.head
            expectedSegmentPos = buffer.head!!.pos
        }

        // With position 10, byteCount 100 and 50 buffered bytes, 40 bytes are copied; if nothing
        // is left, -1 signals end of stream.
        val peekBytes = min(byteCount, buffer.size - position)

        if (peekBytes <= 0L) {
            return -1
        }

        // copyTo leaves the upstream buffer untouched, which is what keeps this a peek.
        buffer.copyTo(sink, position, peekBytes)
        position += peekBytes

        return peekBytes
    }

    override fun close() {
        // Only marks this source closed; the upstream stays open.
        closed = true
    }

    override fun timeout() = upstream.timeout()
}
