/*
 * Offers one media period that reads a single Uri through a data source and an extractor set
 * created per period. prepareSource publishes a one-item timeline whose duration is the sentinel
 * that onSourceInfoRefreshed treats as unknown. Later timeline updates from the period come back
 * through this class as listener and go on to the registered source listener, except that
 * unknown-duration updates are dropped once a known duration has been seen.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

/**
 * Provides one period that loads data from a {@link Uri} and extracted using extractors from an
 * {@link ExtractorSetFactory}.
 */
public final class ProgressiveMediaSource implements PeriodSource, ResultListener3 {

  public  ProgressiveMediaSource(
    Uri uri,
    DataSourceFactory dataSourceFactory,
    ExtractorSetFactory extractorsFactory,
      int bufferSize,
    Handler eventHandler,
    ErrorCallback3 eventListener,
    String z,
      int flags) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
    this.extractorsFactory = extractorsFactory;
    this.bufferSize = bufferSize;
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
    this.flags = flags;
    this.timelineWindow = new ValueHolder2();
  }

  // PeriodSource implementation.

  @Override
  public void prepareSource(PlayerControls player, boolean isTopLevelSource,
      ResultListener3 listener) {
    sourceListener = listener;
    timeline = new SingleItemTimeline(-9223372036854775807L, false);
    listener.onSourceInfoRefreshed(timeline, null);
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {
    // Do nothing.
  }

  @Override
  public Listener createPeriod(int index, BufferPool allocator) {
    // Only index 0 is valid because this source offers a single period.
    Assertions.checkArgument(index == 0);
    // Each period gets its own data source and extractors, with this source as its listener.
    ExtractorMediaPeriod period = new ExtractorMediaPeriod(uri, dataSourceFactory.createDataSource(),
        extractorsFactory.createExtractors(), bufferSize, eventHandler, eventListener, this,
        allocator, null, flags, null);

    return period;
  }

  @Override
  public void releasePeriod(Listener mediaPeriod) {
    ((ExtractorMediaPeriod) mediaPeriod).release();
  }

  @Override
  public void releaseSource() {
    sourceListener = null;
  }

  // ResultListener3 implementation.

  @Override
  public void onSourceInfoRefreshed(MediaTimeline timeline, Object manifest) {
    // Ignore updates without a known duration once a duration has been known.
    timeline.getWindow(0, timelineWindow, false);
    boolean hasKnownDuration = timelineWindow.durationUs != -9223372036854775807L;
    // Example: with a known duration stored, an unknown-duration update gives false || false and
    // is dropped. A known-duration update, or any update while no duration is known yet, is
    // accepted.
    if (!this.hasKnownDuration || hasKnownDuration) {
      this.timeline = timeline;
      this.hasKnownDuration = hasKnownDuration;
      // Needs prepareSource to have run first, since the listener is used here without a null
      // check.
      sourceListener.onSourceInfoRefreshed(timeline, null);
    }
  }

  private final Uri uri;
  private final DataSourceFactory dataSourceFactory;
  private final ExtractorSetFactory extractorsFactory;
  private final int bufferSize;
  private final Handler eventHandler;
  private final ErrorCallback3 eventListener;
  private final int flags;

  private final ValueHolder2 timelineWindow;
  private MediaTimeline timeline;
  /**
   * Starts false, so the first refresh passes the check.
   */
  private boolean hasKnownDuration;
  private ResultListener3 sourceListener;
}
