/*
 * Runnable that, when run, hands its task to the target TaskRunner by way of the shared inline
 * executor.
 */
package app.core;

public final class ExecutorDispatcher implements Runnable {
    public final TaskRunner target;
    public final Runnable task;

    public ExecutorDispatcher(TaskRunner target, Runnable task) {
        this.target = target;
        this.task = task;
    }

    @Override
    public final void run() {
        SharedExecutors.INLINE.execute(() -> target.execute(task));
    }
}
