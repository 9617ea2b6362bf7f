/*
 * A process-wide singleton TimeSource backed by the platform clocks: wall-clock milliseconds,
 * SystemClock milliseconds since boot, and System.nanoTime. The private constructor makes
 * getInstance the only way to obtain it.
 */
package app.core;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class Clock3 implements TimeSource {
    private static final Clock3 INSTANCE = new Clock3();

    private Clock3() {
    }

    @NonNull
    @KeepForSdk
    public static TimeSource getInstance() {
        return INSTANCE;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }
}
