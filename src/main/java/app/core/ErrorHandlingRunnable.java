package app.core;

import androidx.annotation.Nullable;

/**
 * An abstract class to augment the behavior of {@link Runnable}. It will
 * catch and pass to any {@link TaskWrapper} passed in via
 * the constructor all {@link Exception}s thrown by
 * {@link ErrorHandlingRunnable#doRun()}.
 */
public abstract class ErrorHandlingRunnable implements Runnable {

    /**
     * Provide handling for when an {@link Exception} is thrown by
     * {@link ErrorHandlingRunnable#doRun()}
     */
    @Nullable
    private final TaskWrapper listener;

    /**
     * Handles the work that needs to be done and any error handling that needs to be done.
     */
    @Override
    public final void run() {
        // Only Exception is caught. Errors still propagate out of run.
        try {
            doRun();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Handles the work that needs to be done. Implementers must override this
     * method to decide the unit of work to be run.
     */
    protected abstract void doRun();

    /**
     * No listener here, so any exception from doRun is dropped.
     */
    ErrorHandlingRunnable() {
        this.listener = null;
    }

    /**
     * Sets the listener that will be used to handle errors.
     */
    public ErrorHandlingRunnable(@Nullable TaskWrapper listener) {
         this.listener = listener;
    }

    @Nullable
    final TaskWrapper getListener() {
        return this.listener;
    }

    /**
     * Calls into {@link TaskWrapper}#onException(Exception)
     * if it is not null.
     */
    public final void handleException(Exception exception) {
        final TaskWrapper listener = this.listener;
        // With a null listener the exception is swallowed and run returns normally.
        if (listener != null) {
            listener.onException(exception);
        }
    }
}
