/*
 * Base for work handed to the shared task executor: getFuture submits a runnable bound to this
 * task on each call, and setThread records the running thread in a volatile field.
 */
package app.core;

public abstract class BackgroundTask2 {
    private volatile Thread thread;
    private final Runnable runnable = new BackgroundTaskRunnable(this);

    static void setThread(BackgroundTask2 task, Thread thread) {
        task.thread = thread;
    }

    public abstract void run();

    public ListenableFuture getFuture() {
        return TaskExecutors.SHARED.submit(runnable);
    }
}
