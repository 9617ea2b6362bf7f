/*
 * Declares playback callbacks for an observer: audio enabled, bandwidth estimates, decoder setup,
 * dropped frames, load cancel, completion and errors, metadata, player errors, position
 * discontinuities, the first rendered frame, timeline changes and upstream discards. Every
 * callback except onTimelineChanged takes a TrackSegmentState first. The cache key in the load
 * callbacks may be null.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbw;

import java.io.IOException;

public interface PlaybackEventListener {
    void onAudioEnabled(TrackSegmentState state, DecoderCounters counters);

    void onBandwidthEstimate(TrackSegmentState state, int value, long firstValue, long secondValue);

    void onDecoderInitialized(TrackSegmentState state, int value, long duration);

    void onDroppedFrames(TrackSegmentState state, int count);

    void onLoadCanceled(TrackSegmentState state, Format format, @Nullable CacheKey2 key);

    void onLoadCompleted(TrackSegmentState state, Format format, @Nullable CacheKey2 key);

    void onLoadError(TrackSegmentState state, LoadRequest request, ErrorCallback2 callback, IOException error, boolean flag);

    void onMetadata(TrackSegmentState state, zzbw metadata);

    void onPlayerError(TrackSegmentState state, PlayerException error);

    void onPositionDiscontinuity(TrackSegmentState state, PositionInfo oldPosition, PositionInfo newPosition, int reason);

    void onRenderedFirstFrame(TrackSegmentState state, Object output, long time);

    void onTimelineChanged(PlayerState playerState, TimelineChangeInfo info);

    void onUpstreamDiscarded(TrackSegmentState state, ErrorCallback2 callback);
}
