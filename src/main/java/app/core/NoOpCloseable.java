/*
 * Closeable whose close does nothing and never throws.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;

class NoOpCloseable implements Closeable {
    @Override
    public void close() throws IOException {
        // No operation.
    }
}
