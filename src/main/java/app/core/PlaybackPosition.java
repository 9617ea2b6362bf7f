/*
 * Holds an immutable playback position: window and period indices, an optional format, a group
 * index, an optional manifest, and start and end times in microseconds.
 */
package app.core;

import androidx.annotation.Nullable;

public final class PlaybackPosition {

  public final int windowIndex;
  public final int periodIndex;
  @Nullable public final com.google.android.exoplayer2.u10c format;
  public final int groupIndex;
  @Nullable public final Object manifest;
  public final long startPositionUs;
  public final long endPositionUs;

  /**
   * Window-only form: period index -1, group 0, no format or manifest, and both times set to the
   * same negative constant.
   */
  public PlaybackPosition(int windowIndex) {
    this(
        windowIndex,
        -1,
        null,
        0,
        null,
        -9223372036854775807L,
        -9223372036854775807L);
  }

  public PlaybackPosition(
      int windowIndex,
      int periodIndex,
      @Nullable com.google.android.exoplayer2.u10c format,
      int groupIndex,
      @Nullable Object manifest,
      long startPositionUs,
      long endPositionUs) {
    this.windowIndex = windowIndex;
    this.periodIndex = periodIndex;
    this.format = format;
    this.groupIndex = groupIndex;
    this.manifest = manifest;
    this.startPositionUs = startPositionUs;
    this.endPositionUs = endPositionUs;
  }
}
