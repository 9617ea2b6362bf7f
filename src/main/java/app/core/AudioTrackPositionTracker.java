/*
 * Tracks an AudioTrack's playback position in microseconds. initialize binds a track and resets
 * wrap, pause and latency state, and every position method needs it first because each one
 * requires a non-null track. getCurrentPositionUs merges the raw head position (with 32-bit wrap
 * and passthrough handling), an averaged clock offset, platform timestamps from TimestampHelper
 * and queried latency, and blends smoothly when the source changes. Position-advancing and
 * underrun events reach the renderer's event dispatcher through the listener, which is cast to
 * AudioSinkListener.
 */
package app.core;

import android.media.AudioTrack;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Objects;

final class AudioTrackPositionTracker {
    /**
     * Must be an AudioSinkListener, because getCurrentPositionUs and updateStallState cast it to
     * one.
     */
    private final Marker8 listener;
    @Nullable
    private AudioTrack audioTrack;
    private int sampleRate;
    private boolean isPassthrough;
    private int bufferSize;
    private int frameSize;
    private boolean latencyReported;
    private long positionAtPause;
    /**
     * Holds the sentinel -9223372036854775807 when not paused; pause sets it to elapsed realtime
     * in microseconds.
     */
    private long pauseElapsedUs;
    private long pausedPositionUs;
    private float playbackSpeed;
    /**
     * Average of the position-minus-clock offsets kept in sampleDeltas, added back to the current
     * clock to estimate position.
     */
    private long smoothedPositionUs;
    private long systemTimeOffsetUs;
    @Nullable
    private Method latencyMethod;
    private boolean lastUsingTimestamp;
    private long lastSystemTimeUs;
    private long lastPositionUs;
    private long latencyUs;
    private long lastOffsetUs;
    private boolean isRawEncoding;
    private long bufferDurationUs;
    private long lastSampleTimeUs;
    private int sampleCount;
    private int sampleIndex;
    /**
     * Ring of up to 10 offsets sampled at least 30 ms apart; sampleIndex is the next slot and
     * sampleCount counts the filled slots.
     */
    private final long[] sampleDeltas;
    @Nullable
    private TimestampHelper timestampHelper;
    private long lastLatencyCheckUs;
    private long lastPlaybackHeadPosition;
    /**
     * Number of times the unsigned 32-bit head counter has wrapped, added as the high bits of the
     * position.
     */
    private long playbackHeadWraps;
    private long playbackHeadOffset;
    private boolean stalled;
    /**
     * Sentinel while no underrun is in progress, otherwise the elapsed realtime in ms when a zero
     * head was first seen during play.
     */
    private long underrunStartTimeMs;

    public AudioTrackPositionTracker(final Marker8 listener) {
        // Initialize the listener
        this.listener = listener;
        
        // Look up the latency method if available
        try {
            this.latencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
        } catch (NoSuchMethodException e) {
            // Method not available; latency is not queried
        }
        
        // Initialize sample array
        this.sampleDeltas = new long[10];
    }

    private long getPlaybackPosition() {
        final AudioTrack audioTrack = this.audioTrack;
        Objects.requireNonNull(audioTrack);
        // While paused, position is extrapolated from the pause point and capped at the value
        // given to pause. Example: 48,000 frames at pause, 48,000 Hz and 0.5 s elapsed gives
        // 48,000 + 24,000 = 72,000 frames.
        if (this.pauseElapsedUs != -9223372036854775807L) {
            final long millis = SystemClock.elapsedRealtime();
            return Math.min(this.pausedPositionUs, this.positionAtPause + (millis * 1000L - this.pauseElapsedUs) * this.sampleRate / 1000000L);
        }
        final int playState = audioTrack.getPlayState();
        // Play state 1 is AudioTrack.PLAYSTATE_STOPPED, which reports no progress.
        if (playState == 1) {
            return 0L;
        }
        // Masking reads the int head position as unsigned, so values past 2^31 stay positive.
        final long playbackHeadPosition = audioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;
        long n;
        if (this.isPassthrough) {
            // A paused passthrough track whose head reads 0 has restarted its counter, so the last
            // value becomes an offset and the position keeps counting from there.
            if (playState == 2 && playbackHeadPosition == 0L) {
                this.playbackHeadOffset = this.lastPlaybackHeadPosition;
            }
            n = playbackHeadPosition + this.playbackHeadOffset;
        } else {
            n = playbackHeadPosition;
        }
        if (AndroidVersion.SDK_INT <= 29) {
            // On SDK 29 and below, a zero head while playing (state 3) after earlier progress is
            // treated as an underrun. The last value is returned, and the start time is stamped
            // for isUnderrunning.
            if (n == 0L && this.lastPlaybackHeadPosition > 0L && playState == 3) {
                if (this.underrunStartTimeMs == -9223372036854775807L) {
                    this.underrunStartTimeMs = SystemClock.elapsedRealtime();
                }
                return this.lastPlaybackHeadPosition;
            }
            this.underrunStartTimeMs = -9223372036854775807L;
        }
        // A drop below the last value means the 32-bit counter wrapped. Example: last
        // 4,294,967,000, now 200, wraps becomes 1, so the result is 200 + 4,294,967,296.
        if (this.lastPlaybackHeadPosition > n) {
            ++this.playbackHeadWraps;
        }
        this.lastPlaybackHeadPosition = n;
        return n + (this.playbackHeadWraps << 32);
    }

    /**
     * Passing b as true skips subtracting latency from clock-based estimates.
     */
    public final long getCurrentPositionUs(final boolean b) {
        final AudioTrack audioTrack = this.audioTrack;
        Objects.requireNonNull(audioTrack);
        if (audioTrack.getPlayState() == 3) {
            final long framesToDurationUs = this.framesToDurationUs(this.getPlaybackPosition());
            if (framesToDurationUs != 0L) {
                final long n = System.nanoTime() / 1000L;
                // Each offset is divided by the count before summing. Example: offsets 10,000 and
                // 20,000 with a count of 2 give 5,000 + 10,000 = 15,000.
                if (n - this.lastSampleTimeUs >= 30000L) {
                    this.sampleDeltas[this.sampleIndex] = framesToDurationUs - n;
                    this.sampleIndex = (this.sampleIndex + 1) % 10;
                    final int sampleCount = this.sampleCount;
                    if (sampleCount < 10) {
                        this.sampleCount = sampleCount + 1;
                    }
                    this.lastSampleTimeUs = n;
                    this.smoothedPositionUs = 0L;
                    for (int i = 0; i < this.sampleCount; ++i) {
                        this.smoothedPositionUs += this.sampleDeltas[i] / this.sampleCount;
                    }
                }
                if (!this.isPassthrough) {
                    final TimestampHelper timestampHelper = this.timestampHelper;
                    Objects.requireNonNull(timestampHelper);
                    // A polled timestamp is rejected when its system time, or its frame position
                    // converted to time, differs from the current reading by more than 5 s;
                    // otherwise it is accepted.
                    if (timestampHelper.maybePollTimestamp(n)) {
                        final long systemTimeUs = timestampHelper.getTimestampSystemTimeUs();
                        final long positionFrames = timestampHelper.getTimestampPositionFrames();
                        if (Math.abs(systemTimeUs - n) > 5000000L) {
                            final AudioSinkListener sinkListener = (AudioSinkListener) this.listener;
                            Logger3.warn("DefaultAudioSink", "Spurious audio timestamp (system clock mismatch): " + positionFrames + ", " + systemTimeUs + ", " + n + ", " + framesToDurationUs + ", " + AudioSinkUtil2.getSubmittedFrames(sinkListener.sink) + ", " + AudioSinkUtil2.getWrittenFrames(sinkListener.sink));
                            timestampHelper.rejectTimestamp();
                        }
                        else if (Math.abs(this.framesToDurationUs(positionFrames) - framesToDurationUs) > 5000000L) {
                            final AudioSinkListener sinkListener = (AudioSinkListener) this.listener;
                            Logger3.warn("DefaultAudioSink", "Spurious audio timestamp (frame position mismatch): " + positionFrames + ", " + systemTimeUs + ", " + n + ", " + framesToDurationUs + ", " + AudioSinkUtil2.getSubmittedFrames(sinkListener.sink) + ", " + AudioSinkUtil2.getWrittenFrames(sinkListener.sink));
                            timestampHelper.rejectTimestamp();
                        }
                        else {
                            timestampHelper.acceptTimestamp();
                        }
                    }
                    // Latency is queried only for PCM encodings, at most every 0.5 s. Example: 120
                    // ms reported with a 100,000 µs buffer gives 20,000 µs. The result never goes
                    // below 0, is dropped above 5 s, and any invoke failure nulls the method so
                    // querying stops.
                    if (this.isRawEncoding) {
                        final Method latencyMethod = this.latencyMethod;
                        if (latencyMethod != null && n - this.lastLatencyCheckUs >= 500000L) {
                            final AudioTrack audioTrack2 = this.audioTrack;
                            Objects.requireNonNull(audioTrack2);
                            try {
                                final Integer latency = (Integer) latencyMethod.invoke(audioTrack2);
                                this.latencyUs = Math.max(latency.intValue() * 1000L - this.bufferDurationUs, 0L);
                                if (this.latencyUs > 5000000L) {
                                    Logger3.warn("DefaultAudioSink", "Ignoring impossibly large audio latency: " + this.latencyUs);
                                    this.latencyUs = 0L;
                                }
                            }
                            catch (Exception ex) {
                                this.latencyMethod = null;
                            }
                            this.lastLatencyCheckUs = n;
                        }
                    }
                }
            }
        }
        final long n2 = System.nanoTime() / 1000L;
        final TimestampHelper timestampHelper2 = this.timestampHelper;
        Objects.requireNonNull(timestampHelper2);
        final boolean usingTimestamp = timestampHelper2.hasTimestamp();
        long lastUsingTimestamp;
        // With a timestamp, position is the timestamp's frame time plus the media time elapsed
        // since it at playbackSpeed. Otherwise it is the raw head time before any sample exists,
        // or the averaged offset plus now, minus latency unless b is set.
        if (usingTimestamp) {
            lastUsingTimestamp = this.framesToDurationUs(timestampHelper2.getTimestampPositionFrames()) + AndroidVersion.getMediaDuration(n2 - timestampHelper2.getTimestampSystemTimeUs(), this.playbackSpeed);
        }
        else {
            if (this.sampleCount == 0) {
                lastUsingTimestamp = this.framesToDurationUs(this.getPlaybackPosition());
            }
            else {
                lastUsingTimestamp = this.smoothedPositionUs + n2;
            }
            if (!b) {
                lastUsingTimestamp = Math.max(0L, lastUsingTimestamp - this.latencyUs);
            }
        }
        // When the source switches between timestamp and clock, the last returned time and
        // position become the baseline for blending.
        if (this.lastUsingTimestamp != usingTimestamp) {
            this.systemTimeOffsetUs = this.lastSystemTimeUs;
            this.lastOffsetUs = this.lastPositionUs;
        }
        final long n3 = n2 - this.systemTimeOffsetUs;
        // Blend smoothly from the previous position source during the first second
        if (n3 < 1000000L) {
            // Example: 250,000 µs after a switch, n4 is 250, so the result weights the new source
            // 25% and the old position extrapolated by 250,000 µs 75%.
            final long n4 = n3 * 1000L / 1000000L;
            lastUsingTimestamp = (lastUsingTimestamp * n4 + (1000L - n4) * (this.lastOffsetUs + AndroidVersion.getMediaDuration(n3, this.playbackSpeed))) / 1000L;
        }
        // The first forward movement after resetSyncParams reports onPositionAdvancing with a
        // wall-clock ms estimate of when playout started; it then stays quiet until the next
        // reset.
        if (!this.latencyReported) {
            final long lastPositionUs = this.lastPositionUs;
            if (lastUsingTimestamp > lastPositionUs) {
                this.latencyReported = true;
                final long playoutDuration = AndroidVersion.getPlayoutDuration(lastUsingTimestamp - lastPositionUs, this.playbackSpeed);
                final long n5 = System.currentTimeMillis() - AndroidVersion.usToMs(playoutDuration);
                final AudioSinkUtil2 sink = ((AudioSinkListener) this.listener).sink;
                if (AudioSinkUtil2.getListener(sink) != null) {
                    AudioRenderer.getEventDispatcher(((SinkListenerWrapper) AudioSinkUtil2.getListener(sink)).renderer).onPositionAdvancing(n5);
                }
            }
        }
        this.lastSystemTimeUs = n2;
        this.lastPositionUs = lastUsingTimestamp;
        this.lastUsingTimestamp = usingTimestamp;
        return lastUsingTimestamp;
    }

    /**
     * pausedPositionUs becomes the cap that getPlaybackPosition applies while paused.
     */
    public final void pause(final long pausedPositionUs) {
        this.positionAtPause = this.getPlaybackPosition();
        this.pauseElapsedUs = SystemClock.elapsedRealtime() * 1000L;
        this.pausedPositionUs = pausedPositionUs;
    }

    public final void initialize(final AudioTrack audioTrack, final boolean b, final int n, final int frameSize, final int bufferSize) {
        this.audioTrack = audioTrack;
        this.frameSize = frameSize;
        this.bufferSize = bufferSize;
        this.timestampHelper = new TimestampHelper(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        int isPassthrough;
        // Passthrough handling turns on only when b is set, SDK is below 23 and the encoding is 5
        // or 6.
        if (b && AndroidVersion.SDK_INT < 23 && (n == 5 || n == 6)) {
            isPassthrough = 1;
        }
        else {
            isPassthrough = 0;
        }
        this.isPassthrough = (isPassthrough != 0);
        this.isRawEncoding = AndroidVersion.isPcmEncoding(n);
        long bufferDurationUs;
        if (this.isRawEncoding) {
            // For PCM, the buffer duration is bufferSize / frameSize frames converted to time; for
            // other encodings it is the sentinel.
            bufferDurationUs = this.framesToDurationUs(bufferSize / frameSize);
        }
        else {
            bufferDurationUs = -9223372036854775807L;
        }
        this.bufferDurationUs = bufferDurationUs;
        this.lastPlaybackHeadPosition = 0L;
        this.playbackHeadWraps = 0L;
        this.playbackHeadOffset = 0L;
        this.stalled = false;
        this.pauseElapsedUs = -9223372036854775807L;
        this.underrunStartTimeMs = -9223372036854775807L;
        this.lastLatencyCheckUs = 0L;
        this.latencyUs = 0L;
        this.playbackSpeed = 1.0f;
    }

    public final void stopTimestampPolling() {
        Objects.requireNonNull(this.timestampHelper).reset();
    }

    /**
     * True when n exceeds the head position in frames, or when a paused passthrough track has
     * reset its head to 0.
     */
    public final boolean hasPlayedBeyond(final long n) {
        return n > this.getPlaybackPosition() || (this.isPassthrough && Objects.requireNonNull(this.audioTrack).getPlayState() == 2 && this.getPlaybackPosition() == 0L);
    }

    public final boolean isPlaying() {
        return Objects.requireNonNull(this.audioTrack).getPlayState() == 3;
    }

    public final boolean updateStallState(final long n) {
        final AudioTrack audioTrack = Objects.requireNonNull(this.audioTrack);
        int playState = audioTrack.getPlayState();
        // A paused passthrough track clears the stall flag and returns false, and a stopped one at
        // 0 returns false without touching it.
        if (this.isPassthrough) {
            if (playState == 2) {
                return this.stalled = false;
            }
            if (playState == 1 && this.getPlaybackPosition() == 0L) {
                return false;
            }
        }
        final boolean stalled = this.stalled;
        final boolean stalled2 = this.stalled = this.hasPlayedBeyond(n);
        // When the stall flag goes from true to false on a track that is not stopped, onUnderrun
        // is reported with the buffer size, buffer duration in ms and ms since the sink was last
        // fed.
        if (stalled && !stalled2 && playState != 1) {
            final Marker8 listener = this.listener;
            final int bufferSize = this.bufferSize;
            final long bufferDurationMs = AndroidVersion.usToMs(this.bufferDurationUs);
            final AudioSinkUtil2 sink = ((AudioSinkListener) listener).sink;
            if (AudioSinkUtil2.getListener(sink) != null) {
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                final long lastFeedElapsedRealtimeMs = AudioSinkUtil2.getLastFeedElapsedRealtimeMs(sink);
                AudioRenderer.getEventDispatcher(((SinkListenerWrapper) AudioSinkUtil2.getListener(sink)).renderer).onUnderrun(bufferSize, bufferDurationMs, elapsedRealtime - lastFeedElapsedRealtimeMs);
            }
        }
        return true;
    }

    /**
     * Sync state is always cleared; the timestamp helper is reset and true returned only when no
     * pause is in effect.
     */
    public final boolean resetIfPaused() {
        this.resetSyncParams();
        if (this.pauseElapsedUs == -9223372036854775807L) {
            Objects.requireNonNull(this.timestampHelper).reset();
            return true;
        }
        return false;
    }

    /**
     * Converts frames to microseconds, for example 44,100 frames at 44,100 Hz gives 1,000,000.
     * sampleRate is 0 until initialize, which would divide by zero here.
     */
    private long framesToDurationUs(final long n) {
        return n * 1000000L / this.sampleRate;
    }

    private void resetSyncParams() {
        this.smoothedPositionUs = 0L;
        this.sampleCount = 0;
        this.sampleIndex = 0;
        this.lastSampleTimeUs = 0L;
        this.lastSystemTimeUs = 0L;
        this.systemTimeOffsetUs = 0L;
        this.latencyReported = false;
    }

    public final int getAvailableBufferSize(final long n) {
        return this.bufferSize - (int)(n - this.getPlaybackPosition() * this.frameSize);
    }

    public final void reset() {
        this.resetSyncParams();
        this.audioTrack = null;
        this.timestampHelper = null;
    }

    /**
     * True only when n is positive and an underrun marked by getPlaybackPosition has lasted at
     * least 200 ms.
     */
    public final boolean isUnderrunning(final long n) {
        return this.underrunStartTimeMs != -9223372036854775807L && n > 0L && SystemClock.elapsedRealtime() - this.underrunStartTimeMs >= 200L;
    }
}
