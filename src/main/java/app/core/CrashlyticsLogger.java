/*
 * Provides a tag-scoped logger with a shared instance tagged "FirebaseCrashlytics"; each method
 * checks isLoggable with its priority, and error and warn then write through android.util.Log.
 */
package app.core;

import android.util.Log;

public class CrashlyticsLogger {
    static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger("FirebaseCrashlytics");
    private final String tag;
    /**
     * Threshold priority; with 4, a call at priority 4 or higher passes without asking the
     * platform.
     */
    private int level = 4;

    public CrashlyticsLogger(String tag) {
        this.tag = tag;
    }

    public void error(String message, Throwable exception) {
        if (isLoggable(6)) {
            Log.e(tag, message, exception);
        }
    }

    private boolean isLoggable(int level) {
        // A debug call at 3 fails the threshold test because 4 is greater than 3, so
        // Log.isLoggable decides whether the tag is enabled at that priority.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    public static CrashlyticsLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        debug(message, null);
    }

    public void debug(String message, Throwable exception) {
        if (isLoggable(3)) {
        }
    }

    public void error(String message) {
        error(message, null);
    }

    public void info(String message) {
        info(message, null);
    }

    public void info(String message, Throwable exception) {
        if (isLoggable(4)) {
        }
    }

    public void warn(String message) {
        warn(message, null);
    }

    public void warn(String message, Throwable exception) {
        if (isLoggable(5)) {
            Log.w(tag, message, exception);
        }
    }

    public void verbose(String message) {
        verbose(message, null);
    }

    public void verbose(String message, Throwable exception) {
        if (isLoggable(5)) {
        }
    }
}
