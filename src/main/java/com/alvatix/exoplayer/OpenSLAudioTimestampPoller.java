/*
 * Keeps a polling state and its poll interval for OpenSLTrackPositionTracker. It starts in state 3
 * and moves to state 4 through setStateError() when the tracker finds a timestamp mismatch.
 * hasTimestamp() is true only in state 2. The timestamp getters return fixed values: frame
 * position -1 and system time C.TIME_UNSET. hasPositionTimestamp returns false.
 */
package com.alvatix.exoplayer;

import android.annotation.TargetApi;

import com.google.android.exoplayer2.C;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

final class OpenSLAudioTimestampPoller {

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    private @interface State {
    }

    public OpenSLAudioTimestampPoller() {
        setState(3);
    }

    /**
     * State 0 clears the sample counters, restarts the clock and polls every 10 ms. State 1 polls
     * every 10 ms, states 2 and 3 every 10 s, and state 4 every 500 ms. Any other value throws
     * IllegalStateException.
     */
    private void setState(@State int state) {
        this.state = state;
        switch (state) {
        case 0:
            sampleFrames = 0;
            lastSampleTime = -1;
            startTimeUs = System.nanoTime() / 1000;
            pollIntervalUs = 10 * 1000;
            break;
        case 1:
            pollIntervalUs = 10 * 1000;
            break;
        case 2:
        case 3:
            pollIntervalUs = 10 * 1000 * 1000;
            break;
        case 4:
            pollIntervalUs = 500 * 1000;
            break;
        default:
            throw new IllegalStateException();
        }
    }

    public void maybeClearTimestamp() {
        // state 4 is the error state set by setStateError()
        if (state == 4) {
            clearTimestamp();
        }
    }

    private long pollIntervalUs;
    private long startTimeUs;
    private long lastSampleTime;
    private long sampleFrames;
    private int state;

    @TargetApi(19)
    public long getTimestampFramePosition() {
        return -1;
    }

    @TargetApi(19)
    public long getTimestampSystemTimeUs() {
        return C.TIME_UNSET;
    }

    public void clearTimestamp() {
    }

    public void setStateError() {
        setState(4);
    }

    @TargetApi(19)
    public boolean hasPositionTimestamp(long systemTimeUs) {
        return false;
    }

    public boolean hasTimestamp() {
        return state == 2;
    }
}
