/*
 * Sink that passes write, flush, timeout and close unchanged to the wrapped delegate. Subclasses
 * override single methods to intercept them, and toString wraps the delegate in the subclass name.
 */
package app.core

import java.io.IOException

abstract class ForwardingSink(private val delegate: Sink) : Sink {

    @Throws(IOException::class)
    override fun write(source: Buffer3, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        return javaClass.simpleName + "(" + delegate.toString() + ")"
    }
}
