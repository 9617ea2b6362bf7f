/*
 * Runnable that, when run, passes ResultSource's shared instance to the wrapped task's setResult.
 */
package app.core;

public final class ResultDispatcher implements Runnable {
    @Override
    public final void run() {
        this.callback.setResult(ResultSource.getInstance());
    }

    public final TaskWrapper callback;

    public ResultDispatcher(TaskWrapper taskWrapper) {
        this.callback = taskWrapper;
    }
}
