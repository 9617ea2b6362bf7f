/*
 * Presents two ByteSources as one stream: offsets below splitPoint come from the first source and
 * the rest come from the second. open splits the requested range at splitPoint, opens each source
 * only for the part that falls in it, and adds their lengths. read tracks a position in the
 * combined data to choose the source, and may take bytes from both in one call.
 */
package app.core;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzfvq;

import java.io.IOException;
import java.util.Map;

/** Combines two underlying {@link ByteSource}s by concatenating their data. */
final class SplitDataSource implements ByteSource {

  private final ByteSource firstSource;
  private final long splitPoint;
  private final ByteSource secondSource;
  private Uri uri;
  /**
   * Offset in the combined data; open sets it and each read advances it.
   */
  private long position;

  /**
   * @param firstSource The first source from which to read.
   * @param splitPoint The offset in the concatenated data at which to switch from reading {@code
   *     firstSource} to reading {@code secondSource}.
   * @param secondSource The second source from which to read.
   */
  SplitDataSource(ByteSource firstSource, int splitPoint, ByteSource secondSource) {
    this.firstSource = firstSource;
    this.splitPoint = splitPoint;
    this.secondSource = secondSource;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    int totalRead = 0;
    if (position < splitPoint) {
      // Never reads past the split from the first source; for example, split 100, position 90 and
      // length 30 ask it for 10 bytes.
      int numBytesToRead = (int) Math.min(length, splitPoint - position);
      int bytesRead = firstSource.read(buffer, offset, numBytesToRead);
      position += bytesRead;
      totalRead += bytesRead;
    }
    // Also reached in the same call once the first source has filled the gap to the split. In the
    // example, position is now 100 and the second source is asked for the remaining 20 bytes at
    // offset+10. A short read from the first source leaves position below the split, so that call
    // returns only the first source's bytes.
    if (position >= splitPoint) {
      int bytesRead = secondSource.read(buffer, offset + totalRead, length - totalRead);
      position += bytesRead;
      totalRead += bytesRead;
    }
    return totalRead;
  }

  @Override
  public final void close() throws IOException {
    firstSource.close();
    secondSource.close();
  }

  @Override
  public final long open(SourceSpec dataSpec) throws IOException {
    uri = dataSpec.uri;
    long bytesRemaining_ = 0;
    // There is no first part when the request starts at or after the split. Otherwise its length
    // is capped at the bytes left before the split, and an unbounded request (-1) gets exactly
    // that amount.
    SourceSpec firstDataSpec =
        dataSpec.position >= splitPoint
            ? null
            : new SourceSpec(
                dataSpec.uri,
                null,
                dataSpec.position,
                dataSpec.position,
                dataSpec.length != -1
                    ? Math.min(dataSpec.length, splitPoint - dataSpec.position)
                    : splitPoint - dataSpec.position,
                null,
                0);
    // There is no second part when a bounded request ends at or before the split; an unbounded
    // request always gets one, also unbounded. For example, position 90, length 30 and split 100
    // give a first part of 10 bytes at 90 and a second part of min(30, 90+30-100) = 20 bytes at
    // 100.
    SourceSpec secondDataSpec =
        dataSpec.length != -1 && dataSpec.position + dataSpec.length <= splitPoint
            ? null
            : new SourceSpec(
                dataSpec.uri,
                null,
                Math.max(splitPoint, dataSpec.position),
                Math.max(splitPoint, dataSpec.position),
                dataSpec.length != -1
                    ? Math.min(dataSpec.length, dataSpec.position + dataSpec.length - splitPoint)
                    : -1L,
                null,
                0);

    long firstBytesRemaining = firstDataSpec != null ? firstSource.open(firstDataSpec) : 0;
    long secondBytesRemaining = secondDataSpec != null ? secondSource.open(secondDataSpec) : 0;
    // Position is set after both opens, so reads start at the requested offset.
    position = dataSpec.position;
    // If either source reports an unknown length (-1), the total is unknown too. A source that was
    // not opened contributes 0.
    if (firstBytesRemaining == -1L || secondBytesRemaining == -1L) {
      bytesRemaining_ = -1L;
    } else {

      bytesRemaining_ = firstBytesRemaining + secondBytesRemaining;
    }

    return bytesRemaining_;
  }

  @Override
  public final Uri getUri() {
    return uri;
  }

  @Override
  public final void addTransferListener(TransferListener tl) {}

  @Override
  public final Map getResponseHeaders() {
    return zzfvq.zzd();
  }
}
