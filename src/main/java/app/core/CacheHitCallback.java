/*
 * Reports the outcome of a cache hit notification by logging one fixed message on success and
 * another on failure; the result value and the Throwable are ignored.
 */
package app.core;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Logs the outcome of a cache hit notification.
 */
final class CacheHitCallback implements ResultListener6 {

    @Override
    public final void onSuccess(@NullableDecl Object nothing) {
        DebugLogger.logLongMessage("Notification of cache hit successful.");
    }

    CacheHitCallback(CacheHitNotifier notifier) {}

    @Override
    public final void onFailure(Throwable e) {
        DebugLogger.logLongMessage("Notification of cache hit failed.");
    }
}
