package app.core;

import android.content.Context;

/**
 * The app's uncaught-exception handler: records the crash with the crash reporter, then hands it on
 * to the handler that was installed before it (CrashX, or the system's).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            CrashReporter.setKey("crash_thread", thread.getName());
            CrashReporter.recordException(e);
        } catch (Throwable ignored) {
            // Reporting must never hide the crash itself.
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
