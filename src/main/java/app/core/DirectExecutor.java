/*
 * Executor that runs each task at once on the calling thread, with no queueing.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    @Override
    public final void execute(@NonNull Runnable r) {
        r.run();
    }
}
