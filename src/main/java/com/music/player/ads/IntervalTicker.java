/*
 * Counts from a start value toward an end value on the main looper, moving by a fixed step each
 * time, with |step| milliseconds between ticks. start resets the value, posts the tick task and
 * reports onStart. Each tick then reports the value and advances it. onFinished fires once the end
 * is passed or when stop is called.
 */
package com.music.player.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Count up/down
 * <p>
 * startValue基础自增/减step
 */
public class IntervalTicker {
    private final long startValue;

    private final long step;

    private final long endValue;

    private long currentValue;

    private boolean running;

    public TickListener listener;
    private final Handler handler;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Ticks continue only while the value is short of endValue in the step's direction,
            // and a zero step finishes at once. The next tick is posted before the listener runs.
            // Example: start 3000, step -1000, end 0 reports 3000, 2000 and 1000, then
            // onFinished(true) on the fourth run.
            if (running && ((step > 0 && currentValue < endValue) || (step < 0 && currentValue > endValue))) {
                handler.postDelayed(tickTask, Math.abs(step));
                TickListener listener = IntervalTicker.this.listener;

                if (listener != null) {
                    listener.onTick(currentValue);
                }

                currentValue += step;
            } else {
                TickListener listener = IntervalTicker.this.listener;

                if (listener != null) {
                    listener.onFinished(running);
                }
            }
        }
    };

    public IntervalTicker(long startValue, long step, long endValue, TickListener listener) {
        this.startValue = startValue;
        this.step = step;
        this.endValue = endValue;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    public void start() {
        // running is cleared only by stop, so a ticker that reached its end ignores further start
        // calls.
        if (running) {
            return;
        }

        running = true;
        currentValue = startValue;
        handler.post(tickTask);
        TickListener listener = this.listener;

        if (listener != null) {
            listener.onStart(currentValue);
        }
    }

    public void stop() {
        // This reports onFinished(false) on every call, even if the ticker never started or had
        // already finished.
        running = false;
        handler.removeCallbacks(tickTask);
        TickListener listener = this.listener;

        if (listener != null) {
            listener.onFinished(false);
        }
    }

    public interface TickListener {
        void onStart(long currentValue);

        void onTick(long currentValue);

        void onFinished(boolean byTerminate);
    }
}
