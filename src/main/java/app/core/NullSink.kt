/*
 * Sink that discards written bytes by skipping them from the source buffer.
 */
package app.core

private class NullSink : Sink {
    override fun write(source: ByteBufferStream, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() {}
    override fun timeout() = Timeout.NONE
    override fun close() {}
}
