/*
 * Adapts an ExoPlayer DataSource to a java.io.InputStream. The source is opened lazily on the
 * first read and closed at most once. Once the stream is closed, any further read fails the state
 * check.
 */
package app.core;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {

  private final DataSource dataSource;
  private final DataSpec dataSpec;

  private final byte[] singleByte;

  private boolean opened;
  private boolean closed;
  /**
   * Running total of bytes returned by reads; end-of-stream results are not added.
   */
  private long bytesRead;

  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    opened = false;
    closed = false;
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    singleByte = new byte[1];
  }

  /**
   * Opening is deferred until the first read, and the opened flag stops a second open on later
   * reads.
   */
  private void open() throws IOException {
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  @Override
  public void close() throws IOException {
    // The closed flag makes repeated close calls harmless. The source is closed even if no read
    // ever opened it.
    if (!closed) {
      dataSource.close();
      closed = true;
    }
  }

  @Override
  public int read() throws IOException {
    // The mask maps a byte value of 0xFF to 255 instead of -1, so it cannot be confused with end
    // of stream.
    return read(singleByte) != -1 ? (singleByte[0] & 0xFF) : -1;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    // Reading after close is rejected here, before any attempt to reopen the source.
    Assertions3.checkState(!closed);
    open();

    int n = dataSource.read(buffer, offset, length);
    // End of stream is returned as -1 without touching the byte count.
    if (n == -1) {
      return -1;
    }

    bytesRead += (long) n;
    return n;
  }
}
