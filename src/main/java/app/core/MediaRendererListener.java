/*
 * Callback interface that joins the player, media, bandwidth and DRM listener interfaces with
 * renderer-level events. These cover attachment to a player state and looper, audio and video
 * decoder setup and release, input format changes, errors, audio underruns, dropped and rendered
 * frames, and subtitle cues. It also declares adding and removing PlaybackEventListeners.
 */
package app.core;

import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Listener interface for player, renderer and media events.
 */
public interface MediaRendererListener extends PlayerListener, MediaEventListener, BandwidthListener, DrmEventListener {

    void onRendererAttached(PlayerState playerState, Looper looper);

    void onAudioInputFormatChanged(Format format, @Nullable CacheKey2 decoderInfo);

    void onAudioRendererError(Exception error);

    void onDiscontinuity();

    void onCuesChanged(List subtitles, @Nullable PeriodIdentifier trackIndex);

    void onRenderedFrame(Object subtitle, long rendererTime);

    void addListener(PlaybackEventListener listener);

    /**
     * The arguments use different units: the buffer duration is in nanoseconds and the elapsed
     * time is in milliseconds.
     */
    void onAudioUnderrun(int numSamples, long bufferNanos, long elapsedMs);

    void onAudioSinkError(Exception error);

    void onAudioDecoderInitialized(String decoderName, long codecInitializedTime, long initializationDuration);

    void onVideoDecoderReleased(String decoderName);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onDrmSessionStateChanged();

    void onFramesRendered(long count);

    void onVideoEnabled(RendererCounters counters);

    void onVideoDisabled(RendererCounters counters);

    void onVideoFrameDropped(int droppedFrames, long elapsedMs);

    void onAudioEnabled(RendererCounters counters);

    void onVideoInputFormatChanged(Format format, @Nullable CacheKey2 decoderInfo);

    void onAudioDisabled(RendererCounters counters);

    /**
     * Like onVideoFrameDropped this reports dropped frames, but its argument types are swapped:
     * the count is a long and the elapsed time an int.
     */
    void onDroppedFrames(long droppedFrames, int elapsedMsSinceLastLog);

    void onAudioDecoderReleased(String decoderName);

    void onVideoError(Exception error);

    void removeListener(PlaybackEventListener listener);
}
