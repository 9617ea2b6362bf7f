package app.core;

import java.io.InputStream;

/**
 * Input stream that is always at end of data: read() returns -1 on every call, and the constructor
 * ignores its provider.
 */
final class EmptyInputStream extends InputStream {
    EmptyInputStream(StreamProvider provider) {
    }

    @Override
    public final int read() {
        return -1;
    }
}
