/*
 * Closeable, seekable byte source: report position and size, move the position, map a region into
 * a ByteBuffer, or read into a buffer.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface SeekableChannel extends Closeable {
    long position() throws IOException;
    long size() throws IOException;
    void setPosition(long position) throws IOException;
    ByteBuffer map(long offset, long length) throws IOException;
    int read(ByteBuffer buf) throws IOException;
}
