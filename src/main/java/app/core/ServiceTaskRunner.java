/*
 * Runnable that submits the stored task to the TaskDispatcher for the service's task queue; the
 * queue is read from the service when run() executes, not at construction.
 */
package app.core;

public final class ServiceTaskRunner implements Runnable {
    public final TaskService service;
    public final FutureWrapper task;

    public ServiceTaskRunner(TaskService service, FutureWrapper task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskService sc = this.service;
        TaskDispatcher.getInstance(sc.taskQueue).submit(this.task);
    }
}
