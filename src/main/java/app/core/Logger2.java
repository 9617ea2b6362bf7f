package app.core;

import android.util.Log;

/**
 * Logcat logging of the playback path, under the level names its callers use.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message, String detail) {
        Log.d(tag, message + " " + detail);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);
    }

    /** The name some callers use for logValue. */
    public static void log(String tag, String name, Object value) {
        logValue(tag, name, value);
    }

    /** "name: value", e.g. "setVolume: 0.5". */
    public static void logValue(String tag, String name, Object value) {
        Log.d(tag, name + ": " + value);
    }

    /** A step of a flow with its detail, e.g. ("play_fail", "onError", reason). */
    public static void logDetail(String tag, String step, String detail) {
        Log.i(tag, step + ": " + detail);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
