/*
 * Declares a sink that takes a listener, reports a type name, and writes from a seekable channel
 * into a buffer at an offset.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface StreamSink {
    void setListener(SinkListener listener);
    String getType();
    void write(SeekableChannel stream, ByteBuffer destination, long offset, ModelOptions listener) throws IOException;
}
