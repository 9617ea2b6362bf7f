/*
 * Media source that exposes a single period for one media item. prepareSourceInternal keeps the
 * transfer listener and publishes a first timeline wrapped in ForwardingTimeline. update replaces
 * it with a plain SinglePeriodTimeline built from the stored duration, seekability and optional
 * manifest. createPeriod builds a fresh data source for each period, attaching the listener saved
 * at prepare time, and gives the period its extractors and event dispatchers; releasePeriod
 * releases it.
 */
package app.core;

import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class SinglePeriodMediaSource extends BaseMediaSource implements PeriodSource {
   private final MediaItem mediaItem;
   private final SourceInfo sourceInfo;
   private final ByteSource dataSourceFactory;
   private final TaskHolder taskHolder;
   private final DrmManager drmManager;
   private final LoadErrorPolicy loadErrorPolicy;
   private final int continueLoadingCheckIntervalBytes;
   private boolean useForwardingTimeline;
   @Nullable
   private TransferListener transferListener;
   private long durationUs;
   private boolean isSeekable;
   private boolean useManifest;

   SinglePeriodMediaSource(SourceInfo info, ByteSource dataSource, TaskHolder extractorsFactory, DrmManager drmSessionManager, LoadErrorPolicy loadErrorPolicy, int continueLoadingCheckIntervalBytes, SinglePeriodMediaSourceFactory factory, byte[] marker) {
      // Fails at once with NullPointerException when the source info has no media item.
      this.mediaItem = Objects.requireNonNull(info.mediaItem);
      this.sourceInfo = info;
      this.dataSourceFactory = dataSource;
      this.taskHolder = extractorsFactory;
      this.drmManager = drmSessionManager;
      this.loadErrorPolicy = loadErrorPolicy;
      this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
      this.useForwardingTimeline = true;
      // Starts at the sentinel -9223372036854775807L, which update treats as keeping the stored
      // duration.
      this.durationUs = -9223372036854775807L;
   }

   @Override
   public final SourceInfo getMediaItem() {
      return this.sourceInfo;
   }

   @Override
   public final void maybeThrowSourceInfoRefreshError() {
   }

   @Override
   protected final void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
      this.transferListener = mediaTransferListener;
      // Preparation needs a Looper on the calling thread; otherwise a NullPointerException is
      // thrown.
      Objects.requireNonNull(Looper.myLooper());
      this.getPlayerId();
      this.refreshSourceTimeline();
   }

   @Override
   protected final void releaseSourceInternal() {
   }

   @Override
   public final void releasePeriod(MediaPeriod mediaPeriod) {
      ((SinglePeriodMediaPeriod)mediaPeriod).release();
   }

   private final void refreshSourceTimeline() {
      long durationUs = this.durationUs;
      boolean isSeekable = this.isSeekable;
      boolean useManifest = this.useManifest;
      SourceInfo sourceInfo = this.sourceInfo;
      // The manifest is included only after update has enabled it.
      Manifest manifest = useManifest?sourceInfo.manifest:null;
      SinglePeriodTimeline timeline = new SinglePeriodTimeline(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, durationUs, durationUs, 0L, 0L, isSeekable, false, false, null, sourceInfo, manifest);
      // The timeline is wrapped only until the first update clears useForwardingTimeline.
      this.refreshSourceInfo(this.useForwardingTimeline? new ForwardingTimeline(this, timeline):timeline);
   }

   @Override
   public final void update(long durationUs, boolean isSeekable, boolean useManifest) {
      // Example: with 5000000 stored, update(sentinel, true, false) keeps 5000000 and refreshes
      // only if seekability or manifest use changed.
      if (durationUs == -9223372036854775807L) {
         durationUs = this.durationUs;
      }

      // The first call always refreshes because useForwardingTimeline is still true; the flag is
      // cleared before refreshing, so the new timeline is unwrapped.
      if(this.useForwardingTimeline || this.durationUs != durationUs || this.isSeekable != isSeekable || this.useManifest != useManifest) {
         this.durationUs = durationUs;
         this.isSeekable = isSeekable;
         this.useManifest = useManifest;
         this.useForwardingTimeline = false;
         this.refreshSourceTimeline();
      }
   }

   @Override
   public final MediaPeriod createPeriod(PeriodIdentifier id, Allocator allocator, long startPositionUs) {
      DataSource3 dataSource = this.dataSourceFactory.createDataSource();
      TransferListener listener = this.transferListener;
      // Before prepare the listener is null, and the data source gets none.
      if (listener != null) {
         dataSource.addTransferListener(listener);
      }

      this.getPlayerId();
      return new SinglePeriodMediaPeriod(
              this.mediaItem.uri, dataSource, new ExtractorSource(this.taskHolder.extractorsFactory),
              this.drmManager, this.createDrmEventDispatcher(id), this.loadErrorPolicy, this.createEventDispatcher(id), this, allocator,
              null, this.continueLoadingCheckIntervalBytes, null);
   }
}
