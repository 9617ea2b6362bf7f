package app.core;

/**
 * Logger of the app's ad layer: debug lines go through AppLog (shown only with the debug logger
 * on), caught exceptions are reported as non-fatal errors.
 */
public final class AdLogger {
    private static final String TAG = "MusicPlayer/Ad";

    private AdLogger() {
    }

    public static void d(String tag, String msg) {
        AppLog.logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        AppLog.logDebug(tag, msg);
    }

    public static void warn(String msg) {
        AppLog.logWarning(TAG, msg);
    }

    public static void logException(Throwable e) {
        AppLog.logError(TAG, String.valueOf(e));
        AppLog.reportCaught(e);
    }

    public static void report(Throwable e) {
        AppLog.reportCaught(e);
    }

    public static void reportCaught(Throwable e) {
        AppLog.reportCaught(e);
    }
}
