/*
 * Uncaught-exception handler that first hands the throwable to a CrashReporter and then passes it
 * on to the handler it was given at construction.
 */
package app.core;

final class CrashReporterHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler defaultHandler;
    final CrashReporter reporter;

    @Override
    public final void uncaughtException(Thread objectToSynchronize, Throwable se) {
        try {
            this.reporter.recordException(se);
        } catch (Throwable t) {
            try {
                AdLog.logInfo("AdMob exception reporter failed reporting the exception.");
            } finally {
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(objectToSynchronize, se);
                }
            }
            return;
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(objectToSynchronize, se);
        }
    }

    CrashReporterHandler(CrashReporter reporter, Thread.UncaughtExceptionHandler handler) {
        this.reporter = reporter;
        this.defaultHandler = handler;
    }
}
