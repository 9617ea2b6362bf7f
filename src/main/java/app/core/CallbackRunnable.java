/*
 * Runs a subclass's doWork and sends any Exception it throws to the optional TaskWrapper through
 * trySetException; without a wrapper the exception is dropped, and Errors are not caught at all.
 */
package app.core;

import androidx.annotation.Nullable;

public abstract class CallbackRunnable implements Runnable {
    @Nullable
    private final TaskWrapper callback;

    protected abstract void doWork();

    /**
     * This package-private constructor leaves callback null, so failures in such runnables are
     * silently ignored.
     */
    CallbackRunnable() {
        this.callback = null;
    }

    public CallbackRunnable(@Nullable TaskWrapper callback) {
        this.callback = callback;
    }

    @Nullable
    final TaskWrapper getTaskWrapper() {
        return callback;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            fail(e);
        }
    }

    public final void fail(Exception e) {
        if (callback != null) {
            TaskWrapper taskWrapper = callback;
            taskWrapper.trySetException(e);
        }
    }
}
