/*
 * Estimates the audio playback position in microseconds for an OpenSLPlay output. It reports
 * progress, underruns, latency and timestamp mismatches to a PositionListener. start() binds the
 * output, creates a fresh OpenSLAudioTimestampPoller and clears the counters; it must run before
 * the other public methods, which use play and the poller. release() drops the poller.
 * getCurrentPositionUs drives the work: while playing it samples the head through updatePosition,
 * then picks a timestamp, smoothed or raw estimate and blends it across mode switches.
 */
package com.alvatix.exoplayer;

import android.media.AudioTrack;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

final class OpenSLTrackPositionTracker {

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    private @interface PlayState {
    }

    /**
     * Receives events raised synchronously from getCurrentPositionUs and checkStalled, on
     * whichever thread calls them.
     */
    public interface PositionListener {
        void onPositionAdvancing(long playoutStartSystemTimeMs);

        void onUnderrun(int bufferSize, long bufferSizeMs);

        void onInvalidLatency(long latencyUs);

        void onPositionFramesMismatch(long audioTimestampPositionFrames, long audioTimestampSystemTimeUs,
                long systemTimeUs, long playbackPositionUs);

        void onSystemTimeUsMismatch(long audioTimestampPositionFrames, long audioTimestampSystemTimeUs,
                long systemTimeUs, long playbackPositionUs);
    }

    private OpenSLPlay play;
    private final PositionListener listener;
    @Nullable
    private OpenSLAudioTimestampPoller timestampPoller;
    private int outputPcmFrameSize;
    private int bufferSize;
    private int sampleRate;
    private boolean isPassthrough;
    private boolean isPcm;
    private long lastLatencySampleUs;
    private long lastSystemTimeUs;
    private long lastPositionUs;

    @Nullable
    private Method getLatencyMethod;

    private int latencySampleCount;

    /**
     * Ring buffer of up to MAX_LATENCY_SAMPLE_COUNT offsets (playback position minus system time),
     * written at latencySampleIndex and averaged into smoothedPositionUs.
     */
    private final long[] latencySamples;

    private float playbackSpeed;
    private long bufferSizeUs;
    private long lastBufferSize;
    private boolean wasStalled;
    private long pauseRealtimeUs;
    private long pausedFrameCount;
    /**
     * Frame count that the extrapolated head may not pass while paused.
     */
    private long pausePositionLimit;
    /**
     * Number of wraps of the unsigned 32-bit head counter, added back as the upper 32 bits.
     */
    private long wrapCount;
    private long smoothedPositionUs;
    private long passthroughOffset;
    private int latencySampleIndex;
    private long latencyOffsetUs;
    private long lastSampleUs;
    private long resetPositionUs;
    private long resetSystemTimeUs;
    private boolean positionReported;
    private boolean lastHasTimestamp;
    private long noProgressStartMs;

    /**
     * Clears the smoothing samples and the mode-switch bookkeeping. Wrap, pause and lastPositionUs
     * state are kept, so the head count carries across a reset.
     */
    private void reset() {
        smoothedPositionUs = 0;
        latencySampleCount = 0;
        latencySampleIndex = 0;
        lastSampleUs = 0;
        lastSystemTimeUs = 0;
        resetSystemTimeUs = 0;
        positionReported = false;
    }

    /**
     * Looks up AudioTrack.getLatency by reflection on API 18 and above. When it is absent the
     * field stays null, and maybeReportLatency never samples.
     */
    public OpenSLTrackPositionTracker(PositionListener listener) {
        this.listener = Assertions.checkNotNull(listener);
        if (Util.SDK_INT >= 18) {
            try {
                getLatencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
            } catch (NoSuchMethodException e) {
            }
        }
        latencySamples = new long[MAX_LATENCY_SAMPLE_COUNT];
    }

    /**
     * Largest gap, 5 s, allowed between a poller timestamp and the current time or position before
     * it counts as an error.
     */
    private static final long MAX_AUDIO_TIMESTAMP_OFFSET_US = 5 * 1000 * 1000;
    private static final long MAX_LATENCY_US = 5 * 1000 * 1000;
    private static final int LATENCY_SAMPLE_INTERVAL_US = 1000 * 1000 / 2;
    private static final int MAX_LATENCY_SAMPLE_COUNT = 10;
    /**
     * Head offsets are sampled at most once every 30 ms.
     */
    private static final long MIN_PLAYHEAD_OFFSET_SAMPLE_INTERVAL_US = 30 * 1000;
    /**
     * How long the head may read zero while playing before hasNoProgressTimeout reports true.
     */
    private static final long NO_TIMESTAMP_IN_PASSTHROUGH_MS = 200;
    private static final long TIME_UNSET = C.TIME_UNSET;
    private static final long MICROS_PER_SECOND = 1000000L;

    public void release() {
        reset();

        timestampPoller = null;
    }

    public void start(OpenSLPlay at, boolean isPassthrough, int outputEncoding, int outputPcmFrameSize,
            int bufferSize) {
        play = at;
        this.outputPcmFrameSize = outputPcmFrameSize;
        this.bufferSize = bufferSize;
        timestampPoller = new OpenSLAudioTimestampPoller();
        sampleRate = play.getSampleRate();
        // Passthrough is kept only when isPassthroughEncoding accepts the encoding.
        this.isPassthrough = isPassthrough && isPassthroughEncoding(outputEncoding);
        isPcm = Util.isEncodingLinearPcm(outputEncoding);
        // For PCM, a 19200-byte buffer with 4-byte frames at 48000 Hz is 4800 frames, so
        // bufferSizeUs is 100000. Other encodings leave it TIME_UNSET.
        bufferSizeUs = isPcm ? framesToDurationUs(bufferSize / outputPcmFrameSize) : TIME_UNSET;
        lastBufferSize = 0;
        wrapCount = 0;
        passthroughOffset = 0;
        wasStalled = false;
        // TIME_UNSET means not paused, so getPlaybackHeadFrames reads the live counter until
        // pause() sets it.
        pauseRealtimeUs = TIME_UNSET;
        noProgressStartMs = TIME_UNSET;
        lastLatencySampleUs = 0;
        latencyOffsetUs = 0;
        playbackSpeed = 1;
    }

    /**
     * The poller's timestamp is cleared because extrapolating from a timestamp depends on the
     * speed.
     */
    public void setPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;

        if (timestampPoller != null) {
            timestampPoller.clearTimestamp();
        }
    }

    private boolean isPassthroughDrained() {
        return isPassthrough && !play.getPlaying() && getPlaybackHeadFrames() == 0;
    }

    private long getPlaybackHeadFrames() {
        // While paused, the head keeps advancing at the sample rate from the count taken in
        // pause(), capped at pausePositionLimit. For example, 500 ms at 48000 Hz adds 24000
        // frames.
        if (pauseRealtimeUs != TIME_UNSET) {
            long elapsedTimeSinceStopUs = (SystemClock.elapsedRealtime() * 1000 - pauseRealtimeUs);
            long framesSinceStop = (elapsedTimeSinceStopUs * (long) sampleRate) / MICROS_PER_SECOND;
            return Math.min(pausePositionLimit, pausedFrameCount + framesSinceStop);
        }
        if (play.getReleased()) {
            return 0;
        }

        // Masking reads the output's count as unsigned 32-bit, so a negative int becomes its value
        // plus 2^32.
        long rawPlaybackHeadPosition = (play.getBufferSize()) & 0xFFFFFFFFL;
        if (isPassthrough) {
            // In passthrough, a stopped output that reads zero is offset by the last reading, so
            // the count continues instead of restarting.
            if (!play.getPlaying() && rawPlaybackHeadPosition == 0) {
                passthroughOffset = lastBufferSize;
            }
            rawPlaybackHeadPosition += passthroughOffset;
        }
        // Up to API 29, a zero reading while playing after earlier progress is treated as a stall.
        // The last value is returned and the stall start is recorded once; any other reading
        // clears it.
        if (Util.SDK_INT <= 29) {
            if (rawPlaybackHeadPosition == 0 && lastBufferSize > 0 && play.getPlaying()) {
                if (noProgressStartMs == TIME_UNSET) {
                    noProgressStartMs = SystemClock.elapsedRealtime();
                }

                return lastBufferSize;
            } else {
                noProgressStartMs = TIME_UNSET;
            }
        }
        // A reading below the previous one counts as a wrap. For example, 0xFFFFFFF0 followed by
        // 0x10 gives wrapCount 1 and a result of 0x100000010.
        if (lastBufferSize > rawPlaybackHeadPosition) {
            wrapCount++;
        }
        lastBufferSize = rawPlaybackHeadPosition;
        return rawPlaybackHeadPosition + (wrapCount << 32);
    }

    /**
     * Compares the poller's timestamp with now and with the head-derived position. If either
     * differs by more than 5 s, the listener is told and the poller enters its error state;
     * otherwise the poller may clear its timestamp.
     */
    private void checkTimestamp(long systemTimeUs, long playbackPositionUs) {
        OpenSLAudioTimestampPoller timestampPoller = Assertions.checkNotNull(this.timestampPoller);
        if (!timestampPoller.hasPositionTimestamp(systemTimeUs))
            return;

        long timestampSystemTimeUs = timestampPoller.getTimestampSystemTimeUs();
        long timestampPositionFrames = timestampPoller.getTimestampFramePosition();
        if (Math.abs(timestampSystemTimeUs - systemTimeUs) > MAX_AUDIO_TIMESTAMP_OFFSET_US) {
            listener.onSystemTimeUsMismatch(timestampPositionFrames, timestampSystemTimeUs, systemTimeUs,
                    playbackPositionUs);
            timestampPoller.setStateError();
        } else if (Math.abs(framesToDurationUs(timestampPositionFrames) - playbackPositionUs) > MAX_AUDIO_TIMESTAMP_OFFSET_US) {
            listener.onPositionFramesMismatch(timestampPositionFrames, timestampSystemTimeUs, systemTimeUs,
                    playbackPositionUs);
            timestampPoller.setStateError();
        } else {
            timestampPoller.maybeClearTimestamp();
        }
    }

    private void updatePosition() {
        long playbackPositionUs = getPlaybackPositionUs();
        // A zero position adds no offset sample.
        if (playbackPositionUs == 0) {
            return;
        }

        long systemTimeUs = System.nanoTime() / 1000;

        // Each term is divided before summing, so the remainders of each sample are dropped from
        // the average.
        if (systemTimeUs - lastSampleUs >= MIN_PLAYHEAD_OFFSET_SAMPLE_INTERVAL_US) {
            latencySamples[latencySampleIndex] = playbackPositionUs - systemTimeUs;
            // The index wraps after 10 samples and overwrites the oldest, while the count stays at
            // 10.
            latencySampleIndex = (latencySampleIndex + 1) % MAX_LATENCY_SAMPLE_COUNT;
            if (latencySampleCount < MAX_LATENCY_SAMPLE_COUNT) {
                latencySampleCount++;
            }

            lastSampleUs = systemTimeUs;
            smoothedPositionUs = 0;
            for (int i = 0; i < latencySampleCount; i++) {
                smoothedPositionUs += latencySamples[i] / latencySampleCount;
            }
        }

        // Passthrough output skips the timestamp check and latency reporting.
        if (isPassthrough) {
            return;
        }

        checkTimestamp(systemTimeUs, playbackPositionUs);

        maybeReportLatency(systemTimeUs);
    }

    private void maybeReportLatency(long systemTimeUs) {
        // Runs only for PCM, only when the reflected method was found, and at most once every 500
        // ms.
        if (isPcm && getLatencyMethod != null
                && systemTimeUs - lastLatencySampleUs >= LATENCY_SAMPLE_INTERVAL_US) {
            try {
                // the latency is a fixed value, the reflected method is not invoked
                latencyOffsetUs = 1000 * 10;

                // The offset becomes 10,000 µs. Values above MAX_LATENCY_US are reported as
                // invalid and replaced by 0.
                latencyOffsetUs = 1000 * Math.max(10, 0);
                if (latencyOffsetUs > MAX_LATENCY_US) {
                    listener.onInvalidLatency(latencyOffsetUs);
                    latencyOffsetUs = 0;
                }
            } catch (Exception e) {
                // Any exception stops latency sampling for this instance, since start() does not
                // restore the method.
                getLatencyMethod = null;
            }
            lastLatencySampleUs = systemTimeUs;
        }
    }

    /**
     * Converts frames to microseconds at the sample rate, e.g. 44100 frames at 44100 Hz is
     * 1,000,000 µs. Needs the nonzero sampleRate read in start().
     */
    private long framesToDurationUs(long frameCount) {
        return (frameCount * MICROS_PER_SECOND) / sampleRate;
    }

    public boolean isStalledAt(long playbackPositionUs) {
        // True when the given value is past the current head reading, or when passthrough output
        // has stopped with a zero head.
        return playbackPositionUs > getPlaybackHeadFrames() || isPassthroughDrained();
    }

    public void resetTimestampPoller() {
        Assertions.checkNotNull(timestampPoller).clearTimestamp();
    }

    /**
     * Always clears the smoothing state. It clears the poller's timestamp and returns true only
     * when no pause is in effect.
     */
    public boolean resetIfNotPaused() {
        reset();
        if (pauseRealtimeUs == TIME_UNSET) {
            Assertions.checkNotNull(timestampPoller).clearTimestamp();
            return true;
        }
        return false;
    }

    public long getCurrentPositionUs(boolean sourceEnded) {
        // The head is sampled only while the output plays, so a stopped output reuses the existing
        // samples.
        if (play.getPlaying()) {
            updatePosition();
        }

        long systemTimeUs = System.nanoTime() / 1000;
        long positionUs;
        OpenSLAudioTimestampPoller timestampPoller = Assertions.checkNotNull(this.timestampPoller);
        boolean hasTimestamp = timestampPoller.hasTimestamp();
        // With a poller timestamp, the position is the timestamp's frame position plus the media
        // time elapsed since then at the current speed.
        if (hasTimestamp) {

            long audioTimestampSystemTimeUs = timestampPoller.getTimestampSystemTimeUs();
            long audioTimestampPositionUs = framesToDurationUs(timestampPoller.getTimestampFramePosition());
            long playbackPositionUs = audioTimestampPositionUs + Util.getMediaDurationForPlayoutDuration(
                    systemTimeUs - audioTimestampSystemTimeUs, playbackSpeed);
            positionUs = playbackPositionUs;

        } else {
            // Without a timestamp, the raw head is used until a sample exists; after that, the
            // averaged offset plus now gives a smoother value.
            if (latencySampleCount == 0) {

                positionUs = getPlaybackPositionUs();

            } else {
                positionUs = smoothedPositionUs + systemTimeUs;
            }
            // Output latency is subtracted, with a floor of 0, except once the source has ended.
            if (!sourceEnded) {
                positionUs = Math.max(0, positionUs - latencyOffsetUs);
            }
        }
        // When the estimate's source switches, the previous result becomes the anchor for
        // blending.
        if (lastHasTimestamp != hasTimestamp) {
            resetSystemTimeUs = lastSystemTimeUs;
            resetPositionUs = lastPositionUs;
        }
        long elapsedSinceLastResetUs = systemTimeUs - resetSystemTimeUs;
        // For 1 s after a switch, the result moves in per-mille steps from the anchor's
        // extrapolation to the new estimate. For example, 250 ms in gives (250*new +
        // 750*extrapolated)/1000.
        if (elapsedSinceLastResetUs < MICROS_PER_SECOND) {
            long mediaTimeSinceLastResetUs = Util.getMediaDurationForPlayoutDuration(elapsedSinceLastResetUs,
                    playbackSpeed);
            long interpolationProgress = (((1000 * elapsedSinceLastResetUs) / MICROS_PER_SECOND));

            long extrapolatedPosition = resetPositionUs + mediaTimeSinceLastResetUs;
            positionUs = ((interpolationProgress * positionUs + ((1000 - interpolationProgress) * extrapolatedPosition)))
                    / 1000;
        }
        // The first advance after a reset tells the listener when playout began. At speed 1, an
        // advance of 200000 µs places it 200 ms before the current wall-clock time.
        if (!positionReported && positionUs > lastPositionUs) {
            positionReported = true;
            long mediaDurationSinceLastPositionUs = positionUs - lastPositionUs;
            long playoutDurationSinceLastPositionUs = Util
                    .getPlayoutDurationForMediaDuration(mediaDurationSinceLastPositionUs, playbackSpeed);
            long playoutStartSystemTimeMs = System.currentTimeMillis() - Util.usToMs(playoutDurationSinceLastPositionUs);
            listener.onPositionAdvancing(playoutStartSystemTimeMs);
        }
        lastSystemTimeUs = systemTimeUs;
        lastPositionUs = positionUs;
        lastHasTimestamp = hasTimestamp;

        return positionUs;
    }

    private long getPlaybackPositionUs() {
        return framesToDurationUs(getPlaybackHeadFrames());
    }

    public void pause(long playbackPositionLimit) {
        // The head is read before pauseRealtimeUs is set, because once it is set
        // getPlaybackHeadFrames extrapolates from pausedFrameCount instead.
        pausedFrameCount = getPlaybackHeadFrames();
        pauseRealtimeUs = SystemClock.elapsedRealtime() * 1000;
        pausePositionLimit = playbackPositionLimit;
    }

    public boolean hasNoProgressTimeout(long positionUs) {
        // True once the head has read zero while playing for at least 200 ms, as timed in
        // getPlaybackHeadFrames, and the position is past 0.
        return noProgressStartMs != TIME_UNSET && positionUs > 0
                && SystemClock.elapsedRealtime() - noProgressStartMs >= NO_TIMESTAMP_IN_PASSTHROUGH_MS;
    }

    public boolean checkStalled(long positionUs) {
        // In passthrough, it returns false without checking when the output is neither playing nor
        // released (clearing the stall flag), or when it is released with a zero head.
        if (isPassthrough) {

            if (play.getReleased() || play.getPlaying()) {

                if (play.getReleased() && getPlaybackHeadFrames() == 0) {
                    return false;
                }
            } else {
                wasStalled = false;
                return false;
            }
        }
        boolean wasStalled = this.wasStalled;

        this.wasStalled = isStalledAt(positionUs);
        // Recovery from a stall while the output is not released is reported as an underrun, with
        // the buffer size and its duration in ms.
        if (wasStalled && !this.wasStalled && !play.getReleased()) {
            listener.onUnderrun(bufferSize, Util.usToMs(bufferSizeUs));
        }
        return true;
    }

    private static boolean isPassthroughEncoding(int encoding) {
        // Passthrough applies only below API 23 and only to AC-3 and E-AC-3.
        return Util.SDK_INT < 23 && (encoding == C.ENCODING_AC3 || encoding == C.ENCODING_E_AC3);
    }
}
