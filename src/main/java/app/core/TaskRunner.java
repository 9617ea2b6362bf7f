package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread. It always goes through the queue, so it runs after the caller
 * has returned, never inline.
 */
public final class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
