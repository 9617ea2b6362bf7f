/*
 * Callback interface for media load events, each tagged with a window index and a nullable period
 * id. Start, completion and cancel carry the LoadRequest and MediaLoadData. Upstream discards
 * carry only the MediaLoadData. Errors add the IOException and a wasCanceled flag.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

public interface MediaEventListener {

  void onLoadStarted(int windowIndex, @Nullable PeriodIdentifier mediaPeriodId,
      LoadRequest loadEventInfo, MediaLoadData mediaLoadData);

  void onLoadCompleted(int windowIndex, @Nullable PeriodIdentifier mediaPeriodId,
      LoadRequest loadEventInfo, MediaLoadData mediaLoadData);

  void onLoadCanceled(int windowIndex, @Nullable PeriodIdentifier mediaPeriodId,
      LoadRequest loadEventInfo, MediaLoadData mediaLoadData);

  void onUpstreamDiscarded(
      int windowIndex, @Nullable PeriodIdentifier mediaPeriodId, MediaLoadData mediaLoadData);

  /**
   * Reports the IOException together with wasCanceled, so one callback covers both failed and
   * abandoned loads.
   */
  void onLoadError(
      int windowIndex,
      @Nullable PeriodIdentifier mediaPeriodId,
      LoadRequest loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled);

}
