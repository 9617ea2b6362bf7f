package app.core;

public final class TaskRunner implements AdOverlayListener {
    public final TaskBody task;

    public TaskRunner(TaskBody task) {
        this.task = task;
    }

    /**
     * Runs the task synchronously on the calling thread.
     */
    @Override
    public final void run() {
        task.execute();
    }
}
