package app.core;

/**
 * Copies the outcome of a finished Task5 into a TaskFuture: cancellation, result or exception,
 * checked in that order.
 */
public final class TaskCompletionForwarder implements TaskCompleteListener {
    public final TaskFuture target;

    @Override
    public final void onComplete(Task5 task5) {
        TaskFuture target2 = this.target;
        if (task5.isCanceled()) {
            // false asks for cancellation without interrupting a running thread.
            target2.cancel(false);
        } else if (task5.isSuccessful()) {
            target2.setResult(task5.getResult());
        } else {
            Exception exception = task5.getException();
            if (exception != null) {
                target2.setException(exception);
                return;
            }
            // A task that is neither cancelled nor successful but has a null exception has no
            // outcome to copy, so this throws IllegalStateException.
            throw new IllegalStateException();
        }
    }

    public TaskCompletionForwarder(TaskFuture target) {
        this.target = target;
    }
}
