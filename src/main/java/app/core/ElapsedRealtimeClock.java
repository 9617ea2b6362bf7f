/*
 * Reports time as SystemClock.elapsedRealtime, milliseconds since boot including deep sleep.
 */
package app.core;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements ClockSource {
    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
