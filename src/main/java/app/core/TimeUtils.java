package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

/**
 * Helpers for dealing with time.
 */
public final class TimeUtils {
    /**
     * One million nanoseconds per millisecond, e.g. 2,500,000 ns -> 2.5 ms.
     */
    private static final double NANO_TO_MS = 1.0 / Math.pow(10, 6);

    /**
     * Get the elapsed time since a particular {@link SystemClock#elapsedRealtimeNanos()} value in milliseconds.
     *
     * @param sinceNanos The elapsed realtime in nanoseconds to get the time difference from. The units
     *                   of this should match SystemClock.elapsedRealtimeNanos().
     * @return The time elapsed since sinceNanos in milliseconds.
     */
    public static double elapsedMillis(long sinceNanos) {
        // sinceNanos must come from the same clock; a value later than now gives a negative
        // result.
        return (elapsedRealtimeNanos() - sinceNanos) * NANO_TO_MS;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
