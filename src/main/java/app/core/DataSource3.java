/*
 * Declares a readable source that is opened from a DataSpec, exposes its Uri and response headers,
 * is closed after use, and takes transfer listeners.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

public interface DataSource3 extends DataReader {

  long open(DataSpec dataSpec) throws IOException;

  @Nullable Uri getUri();

  Map getResponseHeaders();

  void close() throws IOException;

  void addTransferListener(TransferListener transferListener);
}
