/*
 * Shifts every position passing through a wrapped media period by a fixed offset. Positions coming
 * in have offsetUs subtracted before they reach the wrapped period, and positions going out have
 * it added back; e.g. with an offset of 1000000, seekToUs(5000000) asks the wrapped period for
 * 4000000, and a reply of 3900000 is returned as 4900000. Marker values are passed through
 * unshifted. The class also serves as the wrapped period's callback and reports itself upward, so
 * prepare must be called before any callback arrives. Sample streams are wrapped so that their
 * times carry the offset too.
 */
package app.core;

import java.io.IOException;
import java.util.Objects;

final class OffsetMediaPeriod implements MediaPeriod, PeriodCallback {

  /**
   * Lets package code reach the inner period of a wrapper.
   */
  static MediaPeriod getWrappedPeriod(OffsetMediaPeriod offsetMediaPeriod) {
    return offsetMediaPeriod.wrappedPeriod;
  }

  private final MediaPeriod wrappedPeriod;
  private final long offsetUs;
  private PeriodCallback callback;

  @Override
  public final long getAdjustedSeekPositionUs(
      long positionUs, SeekTolerance seekParameters) {
    // Both the requested and the adjusted position are converted, so tolerance rules apply in the
    // wrapped period's timeline.
    return wrappedPeriod.getAdjustedSeekPositionUs(positionUs - offsetUs, seekParameters) + offsetUs;
  }

  @Override
  public final void prepare(PeriodCallback callback, long positionUs) {
    this.callback = callback;
    // This wrapper, not the caller's callback, is registered with the wrapped period, so its
    // notifications pass through onPrepared below.
    wrappedPeriod.prepare(this, positionUs - offsetUs);
  }

  @Override
  public final boolean isLoading() {
    return wrappedPeriod.isLoading();
  }

  @Override
  public final void discardBuffer(long positionUs, boolean toKeyframe) {
    wrappedPeriod.discardBuffer(positionUs - offsetUs, toKeyframe);
  }

  @Override
  public final long seekToUs(long positionUs) {
    return wrappedPeriod.seekToUs(positionUs - offsetUs) + offsetUs;
  }

  @Override
  public final void maybeThrowPrepareError() throws IOException {
    wrappedPeriod.maybeThrowPrepareError();
  }

  @Override
  public final long readDiscontinuity() {
    long result = wrappedPeriod.readDiscontinuity();
    // -9223372036854775807L marks an unset time.
    return result == -9223372036854775807L ? -9223372036854775807L : (result + offsetUs);
  }

  @Override
  public final boolean continueLoading(long positionUs) {
    return wrappedPeriod.continueLoading(positionUs - offsetUs);
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    wrappedPeriod.reevaluateBuffer(positionUs - offsetUs);
  }

  @Override
  public final long getNextLoadPositionUs() {
    long result = wrappedPeriod.getNextLoadPositionUs();
    // Long.MIN_VALUE is passed through unshifted, since adding the offset would turn the marker
    // into an ordinary time.
    return result == Long.MIN_VALUE ? Long.MIN_VALUE : (result + offsetUs);
  }

  @Override
  public final long getBufferedPositionUs() {
    long result = wrappedPeriod.getBufferedPositionUs();
    return result == Long.MIN_VALUE ? Long.MIN_VALUE : (result + offsetUs);
  }

  @Override
  public final TrackGroupArray getTrackGroups() {
    // Track groups carry no positions, so they pass through unchanged.
    return wrappedPeriod.getTrackGroups();
  }

  @Override
  public final long selectTracks(
      TrackSelection2[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream3[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    // Streams handed in by the caller are unwrapped first, so the wrapped period sees its own
    // streams.
    SampleStream3[] childStreams = new SampleStream3[streams.length];
    for (int i = 0; i < streams.length; i++) {
      // Each non-null slot must hold an OffsetSampleStream made by an earlier call, or the cast
      // fails.
      OffsetSampleStream offsetSampleStream = (OffsetSampleStream) streams[i];
      childStreams[i] = offsetSampleStream != null ? offsetSampleStream.getWrappedStream() : null;
    }
    long startPositionUs =
        wrappedPeriod.selectTracks(
            selections,
            mayRetainStreamFlags,
            childStreams,
            streamResetFlags,
            positionUs - offsetUs);
    for (int i = 0; i < streams.length; i++) {
      SampleStream3 childStream = childStreams[i];
      if (childStream == null) {
        streams[i] = null;
      } else {
        // A new wrapper is made only when the slot was empty or wraps a different child, so
        // unchanged streams keep the same wrapper object.
        if (streams[i] == null || ((OffsetSampleStream) streams[i]).getWrappedStream() != childStream) {
          streams[i] = new OffsetSampleStream(childStream, offsetUs);
        }
      }
    }
    // The chosen start position is moved back into the outer timeline.
    return startPositionUs + offsetUs;
  }

  @Override
  public final void onPrepared(MediaPeriod mediaPeriod) {
    // The outer callback receives this wrapper, not the wrapped period; a callback missing because
    // prepare was never called makes requireNonNull throw.
    Objects.requireNonNull(callback).onPrepared(this);
  }

  @Override
  public final void onContinueLoadingRequested(SequenceableLoader source) {
    MediaPeriod mediaPeriod = (MediaPeriod) source;
    // The wrapper is reported as the source in the same way.
    Objects.requireNonNull(callback).onContinueLoadingRequested(this);
  }

  public OffsetMediaPeriod(MediaPeriod mediaPeriod, long offsetUs) {
    wrappedPeriod = mediaPeriod;
    this.offsetUs = offsetUs;
  }
}
