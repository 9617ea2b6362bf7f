/*
 * Declares a readable data source: open it with a DataSpec, read bytes into a buffer, report its
 * Uri and close it.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;

public interface DataSource4 {

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int byteCount) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
