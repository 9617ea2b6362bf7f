/*
 * Declares a sample stream that can seek, report readiness or errors, and read format and sample
 * data.
 */
package app.core;

import java.io.IOException;

public interface SampleStream2 {
    void setReadPosition(long timeUs);

    void maybeThrowError() throws IOException;

    boolean isReady();

    int readData(FormatHolder formatHolder, GrowableByteBuffer buffer, boolean formatRequired);

}
