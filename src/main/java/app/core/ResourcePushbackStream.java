/*
 * Wraps an input stream with a one-byte pushback buffer. On close it reports the owner's stream to
 * StreamUtils before closing the wrapped stream.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

final class ResourcePushbackStream extends PushbackInputStream {
    final DataSource8 owner;

    @Override
    public final synchronized void close() throws IOException {
        StreamUtils.onStreamClosed(this.owner.stream);
        super.close();
    }

    ResourcePushbackStream(DataSource8 dataSource, InputStream inputStream, int i) {
        super(inputStream, 1);
        this.owner = dataSource;
    }
}
