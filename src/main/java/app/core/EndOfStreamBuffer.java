/*
 * Box of fixed type "eof " whose detail parsing reads no bytes; the type passed to the constructor
 * is not used.
 */
package app.core;

import java.nio.ByteBuffer;

final class EndOfStreamBuffer extends AbstractBox {
    EndOfStreamBuffer(final String type) {
        super("eof ");
    }

    @Override
    protected final void parseDetails(final ByteBuffer byteBuffer) {
    }
}
