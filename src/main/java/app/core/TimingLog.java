package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

/** Writes the start-up timing steps to the debug log: each stamp, and each measured span. */
public final class TimingLog {
    private static final String TAG = "TimingTracker";

    private TimingLog() {
    }

    /** A span: how long the step took and how long since the process started, or its start when not ended. */
    public static void log(String eventType, long totalDuration, long duration, boolean ended) {
        if (ended) {
            AppLog.logDebug(TAG, eventType + " took " + duration + " ms, " + totalDuration + " ms since start");
        } else {
            AppLog.logDebug(TAG, eventType + " began");
        }
    }

    public static void record(String eventType) {
        Context context = AppContext.get();
        // A stamp taken in attachBaseContext comes before the application has its base context,
        // when the debug-log setting cannot be read yet: it goes to logcat as it is.
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
            Log.d(TAG, eventType + " at " + System.currentTimeMillis());
            return;
        }
        AppLog.logDebug(TAG, eventType + " at " + System.currentTimeMillis());
    }
}
