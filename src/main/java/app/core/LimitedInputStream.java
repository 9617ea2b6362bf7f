package app.core;

import androidx.annotation.VisibleForTesting;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that keeps track of how far it has been consumed, so the number of bytes left
 * before a given limit can be queried.
 */
@VisibleForTesting
final class LimitedInputStream extends FilterInputStream {
  /**
   * Only counted against, never enforced; reads may go past it.
   */
  private final long limit;
  private long bytesRead;

  LimitedInputStream(InputStream inputStream, long limit) {
    super(inputStream);
    this.limit = limit;
  }

  @Override
  public int read() throws IOException {
    int value = super.read();
    if (value != -1) {
      bytesRead += 1;
    }
    return value;
  }

  /**
   * FilterInputStream.read(byte[]) routes here, so those reads are counted too.
   */
  @Override
  public int read(byte[] buffer, int offset, int count) throws IOException {
    int numBytesRead = super.read(buffer, offset, count);
    if (numBytesRead != -1) {
      bytesRead += numBytesRead;
    }
    return numBytesRead;
  }

  /** Returns the number of bytes left before the limit is reached. */
  final long remaining() {
    // Negative once more than limit bytes have been read.
    return limit - bytesRead;
  }
}
