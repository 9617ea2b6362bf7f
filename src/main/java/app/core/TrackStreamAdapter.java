/*
 * Binds one track index to a ChunkTrackSource so that the source can act as a single-track
 * SampleStream3. Each stream call is forwarded to the parent with that index.
 */
package app.core;

import java.io.IOException;

// 普通的包装
final class TrackStreamAdapter implements SampleStream3 {
  final ChunkTrackSource parent;
  /** 轨道索引 */
  private final int track;

  public TrackStreamAdapter(ChunkTrackSource parent, int track) {
    this.parent = parent;
    this.track = track;
  }

  @Override
  public final boolean isReady() {
    return this.parent.isReady(this.track);
  }

  @Override
  public final void maybeThrowError() throws IOException {
    this.parent.maybeThrowError(this.track);
  }

  /**
   * Static accessor for the bound track index, usable within the package.
   */
  static int getTrack(TrackStreamAdapter adapter) {
    return adapter.track;
  }

  @Override
  public final int readData(FormatHolder formatHolder, DecoderInputBuffer2 buffer, int flags) {
    return this.parent.readData(this.track, formatHolder, buffer, flags);
  }

  @Override
  public final int skipData(long timeUs) {
    return this.parent.skipData(this.track, timeUs);
  }
}
