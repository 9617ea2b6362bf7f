/*
 * Track output that reads incoming sample bytes and throws them away. Data is read into one fixed
 * 4096-byte scratch array that each call overwrites, samples in a buffer are skipped, and metadata
 * and format calls are ignored. The three-argument sampleData hands the work to ExtractorUtil.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

public final class DataTrackOutput implements TrackOutput2 {
  private final byte[] scratch;

  @Override
  public final int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
    // Each read is capped at the scratch size, so a request for 10000 bytes consumes at most 4096,
    // and the count actually read is returned.
    length = Math.min(4096, length);
    length = input.read(this.scratch, 0, length);
    // A read result of -1 means end of input; it is passed back only when the caller allowed end
    // of input, and otherwise becomes EOFException.
    if (length == -1) {
      if (!allowEndOfInput) {
        throw new EOFException();
      } else {
        return -1;
      }
    } else {
      return length;
    }
  }

  @Override
  public final int sampleData(DataReader input, int length, boolean allowEndOfInput) {
    try {
      return ExtractorUtil.appendFromInput(this, input, length, allowEndOfInput);
    } catch (Throwable thrown) {
      // Any checked exception from the helper is rethrown unchanged, even though this method
      // declares none.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void skipSampleData(ParsableByteArray data, int length, int sampleDataPart) {
    data.skipBytes(length);
  }

  @Override
  public final void appendFromBuffer(ParsableByteArray data, int length) {
    ExtractorUtil.appendFromBuffer(this, data, length);
  }

  @Override
  public final void sampleMetadata(long timeUs, int flags, int size, int offset, @Nullable ByteChunk cryptoData) {
  }

  @Override
  public final void format(Format format) {
  }

  public DataTrackOutput() {
    this.scratch = new byte[4096];
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
