/*
 * Content that reports its type and repeatability and writes itself to an OutputStream.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamableContent {
    ElementsSource getContentType();

    boolean isRepeatable();

    void write(OutputStream outputStream) throws IOException;
}
