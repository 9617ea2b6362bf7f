/*
 * Declares two message logging calls, log and logInfo, and a variant of each that also takes a
 * Throwable.
 */
package app.core;

public interface DebugLogger2 {
    void log(String message);

    void logWithThrowable(String message, Throwable throwable);

    void logInfo(String message);

    void logInfoWithThrowable(String message, Throwable throwable);
}
