/*
 * Runs a subclass's execute step and passes any Exception it throws to an optional TaskWrapper
 * through trySetException instead of letting it escape.
 */
package app.core;

import androidx.annotation.Nullable;

public abstract class TaskRunnable2 implements Runnable {

    @Nullable
    private final TaskWrapper listener;

    TaskRunnable2() {
        this.listener = null;
    }

    public TaskRunnable2(@Nullable TaskWrapper listener) {
        this.listener = listener;
    }

    protected abstract void execute();

    @Nullable
    final TaskWrapper getListener() {
        return listener;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            notifyFailure(e);
        }
    }

    public final void notifyFailure(Exception listener) {
        if (this.listener != null) {
            this.listener.trySetException(listener);
        }
    }
}
