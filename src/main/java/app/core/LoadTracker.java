package app.core;

import android.content.Context;
import android.os.SystemClock;

/**
 * Told by the local player each time it starts loading new media (not on its retries): keeps how
 * many loads this process started and when the last one began.
 */
public final class LoadTracker {
    private static int loadCount;
    private static long lastLoadStartMs;

    private LoadTracker() {
    }

    public static synchronized void onLoadStart(Context context) {
        loadCount++;
        lastLoadStartMs = SystemClock.elapsedRealtime();
    }

    public static synchronized int getLoadCount() {
        return loadCount;
    }

    public static synchronized long getLastLoadStartMs() {
        return lastLoadStartMs;
    }
}
