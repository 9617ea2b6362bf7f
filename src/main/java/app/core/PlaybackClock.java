/*
 * Reports media playback time as a stored base plus, while running, the time since the last rebase
 * scaled by the current speed. Each state change folds that running span into the base or restarts
 * it.
 */
package app.core;

import android.os.SystemClock;

public final class PlaybackClock implements MediaClock {
    private boolean running;
    private long startedAt;
    private long elapsedBase;
    private PlaybackSpeed speed = PlaybackSpeed.NORMAL_SPEED;

    public final void syncFrom(MediaClock clock) {
        setElapsed(clock.getElapsed());
        speed = clock.getSpeed();
    }

    @Override
    public final long getElapsed() {
        long elapsed = elapsedBase;
        if (running) {
            long raw = SystemClock.elapsedRealtime() - startedAt;
            PlaybackSpeed spd = speed;
            // At rate 1.0 the raw span is only converted to media time; any other rate scales it
            // through the speed.
            elapsed += (spd.rate == 1.0f) ? MediaTimeUtil.toMediaTime(raw) : spd.apply(raw);
        }
        return elapsed;
    }

    public final void setElapsed(long ms) {
        elapsedBase = ms;
        if (running) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public final void start() {
        if (!running) {
            startedAt = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    public final void stop() {
        if (running) {
            // Folds the running span into the base before clearing the flag, so the stopped clock
            // keeps its current reading.
            setElapsed(getElapsed());
            running = false;
        }
    }

    @Override
    public final PlaybackSpeed getSpeed() {
        // Unsupported on this clock.
        throw null;
    }

    @Override
    public final PlaybackSpeed setSpeed(PlaybackSpeed spd) {
        // Time already played is fixed at the old speed before the switch, so it is not rescaled
        // by the new one.
        if (running) {
            setElapsed(getElapsed());
        }
        speed = spd;
        return spd;
    }
}
