/*
 * Wraps another media period so that the positions it reports and the seeks it accepts stay within
 * an end bound, endUs, where Long.MIN_VALUE means there is no end. Most calls pass straight to the
 * wrapped period. selectTracks unwraps the caller's ClippedSampleStream objects to the child
 * streams they hold, lets the child select, then rewraps the result. The child reports back to
 * this object, which passes each report on to the stored callback with itself as the source. The
 * pending-reset field is shared by selectTracks, seekToUs and getNextLoadPositionUs.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Objects;

public final class ClippedMediaPeriod implements MediaPeriod, PeriodCallback {
    public final MediaPeriod mediaPeriod;
    @Nullable private PeriodCallback callback;
    /**
     * Holds one wrapper per stream slot from the last selectTracks call. It starts empty so that
     * seekToUs can loop over it before any selection.
     */
    private ClippedSampleStream[] sampleStreamWrappers;
    long endUs;
    /**
     * Holds a position while a reset is pending; the value -9223372036854775807L means there is
     * none, which is what hasPendingReset tests.
     */
    private long pendingResetPositionUs;
    public ClippedMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
        this.mediaPeriod = mediaPeriod;

        sampleStreamWrappers = new ClippedSampleStream[0];
        // Because this starts at 0, hasPendingReset is true until the first selectTracks or
        // seekToUs clears it.
        pendingResetPositionUs = 0;

        this.endUs = endUs;
    }
    /**
     * Replaces the end bound read by every later clamp and check in this class.
     */
    public void setClipPositions(long startUs, long endUs) {
        this.endUs = endUs;
    }
    @Override
    public void prepare(PeriodCallback callback, long positionUs) {
        this.callback = callback;
        // Passes this object rather than the caller's callback, so the child's onPrepared comes
        // back through onPrepared below.
        mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(
            TrackSelection2[] selections,
            boolean[] mayRetainStreamFlags,
            SampleStream3[] streams,
            boolean[] streamResetFlags,
            long positionUs) {
        // Each non-null incoming entry must be a ClippedSampleStream, or the cast below throws
        // ClassCastException.
        sampleStreamWrappers = new ClippedSampleStream[streams.length];
        SampleStream3[] childStreams = new SampleStream3[streams.length];
        for (int i = 0; i < streams.length; i++) {
            sampleStreamWrappers[i] = (ClippedSampleStream) streams[i];
            childStreams[i] = sampleStreamWrappers[i] != null ? sampleStreamWrappers[i].childStream : null;
        }
        // The child may keep, clear or replace entries of childStreams in place; the loop below
        // compares them with the old wrappers.
        long enablePositionUs =
                mediaPeriod.selectTracks(
                        selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
        // This is computed before the next line overwrites pendingResetPositionUs, because
        // hasPendingReset reads that field.
        long expectedPositionUs = hasPendingReset() && positionUs == 0 ? 0 : positionUs;
        pendingResetPositionUs = -9223372036854775807L;
        // Accepts a child position equal to the expected one, or any non-negative position not
        // past endUs. For example, with endUs 5000000 a result of 6000000 fails the check.
        Assertions2.checkArgument(
                enablePositionUs == expectedPositionUs
                        || (enablePositionUs >= 0
                        && (endUs == Long.MIN_VALUE || enablePositionUs <= endUs)));
        for (int i = 0; i < streams.length; i++) {
            if (childStreams[i] == null) {
                sampleStreamWrappers[i] = null;
            } else if (sampleStreamWrappers[i] == null || sampleStreamWrappers[i].childStream != childStreams[i]) {
                sampleStreamWrappers[i] = new ClippedSampleStream(this, childStreams[i]);
            }
            // Writes the wrappers back into the caller's array, so the caller only ever holds
            // wrapped streams.
            streams[i] = sampleStreamWrappers[i];
        }
        return enablePositionUs;
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public long seekToUs(long positionUs) {
        // A seek cancels any pending reset and resets each wrapper's sent-end-of-stream state
        // before the child seeks.
        pendingResetPositionUs = -9223372036854775807L;
        for (ClippedSampleStream sampleStream : sampleStreamWrappers) {
            if (sampleStream != null) {
                sampleStream.clearSentEos();
            }
        }
        long seekUs = mediaPeriod.seekToUs(positionUs);
        // Applies the same rule as in selectTracks: an exact match, or a non-negative position no
        // later than endUs.
        Assertions2.checkArgument(
                seekUs == positionUs
                        || (seekUs >= 0 && (endUs == Long.MIN_VALUE || seekUs <= endUs)));
        return seekUs;
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekTolerance tolerance) {
        // Position 0 is returned unchanged without asking the child.
        if (positionUs == 0) {
            return 0;
        }
        // The before-tolerance is limited to 0 through positionUs so a seek cannot go below 0, and
        // the after-tolerance to 0 through endUs - positionUs so it cannot pass endUs. For
        // example, at position 4000000 with endUs 5000000, an after-tolerance of 3000000 becomes
        // 1000000.
        long clampedStartPositionUs = AndroidVersion.clamp(tolerance.toleranceBeforeUs, 0, positionUs);
        long clampedEndPositionUs =
                AndroidVersion.clamp(
                        tolerance.toleranceAfterUs, 0, endUs == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs);
        // A new SeekTolerance is built only when a bound actually changed; otherwise the caller's
        // object is passed through.
        if (clampedStartPositionUs != tolerance.toleranceBeforeUs || clampedEndPositionUs != tolerance.toleranceAfterUs) {
            tolerance =
                    new SeekTolerance(clampedStartPositionUs, clampedEndPositionUs);
        }
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, tolerance);
    }

    @Override
    public long getBufferedPositionUs() {
        // A buffered position at or past endUs is reported with the same Long.MIN_VALUE marker the
        // child itself returns.
        long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
        return bufferedPositionUs == Long.MIN_VALUE
                || (endUs != Long.MIN_VALUE && bufferedPositionUs >= endUs)
                ? Long.MIN_VALUE
                : bufferedPositionUs;
    }

    @Override
    public long getReadPositionUs() {
        // Applies the same end-bound mapping as getBufferedPositionUs, here to the read position.
        long readPositionUs = mediaPeriod.getReadPositionUs();
        return readPositionUs == Long.MIN_VALUE
                || (endUs != Long.MIN_VALUE && readPositionUs >= endUs)
                ? Long.MIN_VALUE
                : readPositionUs;
    }

    @Override
    public long getNextLoadPositionUs() {
        // While a reset is pending, the field is cleared and the method runs again on the child
        // path. The pending position is returned only if that second run yields
        // -9223372036854775807L.
        if (hasPendingReset()) {
            long loadPosition = pendingResetPositionUs;
            pendingResetPositionUs = -9223372036854775807L;
            long childNextLoadPosition = getNextLoadPositionUs();
            return childNextLoadPosition != -9223372036854775807L ? childNextLoadPosition : loadPosition;
        }

        long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Reaching endUs maps to Long.MIN_VALUE, the same as in getBufferedPositionUs.
        if (nextLoadPositionUs == Long.MIN_VALUE
                || (endUs != Long.MIN_VALUE && nextLoadPositionUs >= endUs)) {
            return Long.MIN_VALUE;
        }

        // Any value left at this point must be non-negative and, given the test above, below
        // endUs.
        Assertions2.checkArgument(nextLoadPositionUs >= 0);

        Assertions2.checkArgument(
                endUs == Long.MIN_VALUE || nextLoadPositionUs <= endUs);
        return nextLoadPositionUs;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public boolean isLoading() {
        return mediaPeriod.isLoading();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // Re-sends the report with this wrapper, not the child, as the source. It needs prepare to
        // have stored a callback first.
        Objects.requireNonNull(callback).onPrepared(this);
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        Objects.requireNonNull(callback).onContinueLoadingRequested(this);
    }

    final boolean hasPendingReset() {
        return pendingResetPositionUs != -9223372036854775807L;
    }

}
