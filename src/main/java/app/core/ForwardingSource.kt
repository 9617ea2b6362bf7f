/*
 * Sends every Source call (read, timeout and close) straight to delegate, so subclasses override
 * only the calls they change. toString wraps the delegate's string in the subclass name, for
 * example MySource(inner).
 */
package app.core

import java.io.IOException

/** A [Source] which forwards calls to another source. */
abstract class ForwardingSource(@get:JvmName("delegate") val delegate: Source) : Source {
    @Throws(IOException::class)
    override fun read(sink: Buffer3, byteCount: Long): Long {
        return delegate.read(sink, byteCount)
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun toString() = "${javaClass.simpleName}($delegate)"
}
