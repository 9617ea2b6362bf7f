/*
 * When run, tries to fail the wrapped task with an IOException whose message is TIMEOUT.
 */
package app.core;

import java.io.IOException;

public final class TimeoutRunnable implements Runnable {
    public final TaskWrapper callback;

    public TimeoutRunnable(TaskWrapper taskWrapper) {
        this.callback = taskWrapper;
    }

    @Override
    public final void run() {
        this.callback.trySetException(
                new IOException("TIMEOUT")
        );
    }
}
