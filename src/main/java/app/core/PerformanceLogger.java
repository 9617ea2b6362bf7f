/*
 * Lazily created singleton logger. Only logError writes anything, to Log.e under the
 * FirebasePerformance tag. The debug, verbose and info methods discard their message.
 */
package app.core;

import android.util.Log;

class PerformanceLogger {
    private static PerformanceLogger instance;

    public static synchronized PerformanceLogger getInstance() {
        PerformanceLogger performanceLogger;
        synchronized (PerformanceLogger.class) {
            // Creation happens while holding the class lock, so first calls racing from several
            // threads still share one instance.
            if (instance == null) {
                instance = new PerformanceLogger();
            }
            performanceLogger = instance;
        }
        return performanceLogger;
    }

    private PerformanceLogger() {
    }

    void logDebug(String logMsg) {
    }

    void logError(String logMsg) {
        Log.e("FirebasePerformance", logMsg);
    }

    void logVerbose(String logMsg) {
    }

    void logInfo(String logMsg) {
    }
}
