package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Listener for a continuation on a task.
 * @param <TResult> The result type of the running task.
 * @param <TContinuationResult> The result type of the {@code Continuation}
 */
final class ContinuationListener<TResult, TContinuationResult> implements
        SuccessListener<TContinuationResult>, SuccessListener2, FailureListener, CancelListener {

    /**
     * Executor used to run the completion handling.
     */
    private final Executor executor;

    /**
     * Continuation to run when the running task completes.
     */
    private final Continuation continuation;

    /**
     * TaskSource that receives the continuation's outcome.
     */
    private final TaskSource taskSource;

    /**
     * Construct a {@code ContinuationListener} for the given {@code Continuation}.
     *
     * @param executor used to run continuation
     * @param continuation instance to bridge to
     * @param taskSource that receives the outcome
     */
    public ContinuationListener(@NonNull Executor executor, @NonNull Continuation continuation, @NonNull TaskSource taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    /**
     * Retrieves the {@code Continuation} that this adapter is bridging to.
     *
     * @param instance {@code ContinuationListener} instance that owns the continuation
     * @return the {@code Continuation} instance
     */
    static Continuation getContinuation(ContinuationListener instance) {
        return instance.continuation;
    }

    /**
     * Retrieves the {@code TaskSource} that this adapter reports to.
     *
     * @param instance {@code ContinuationListener} instance that owns the {@code TaskSource}.
     * @return the {@code TaskSource} instance
     */
    static TaskSource getTaskSource(ContinuationListener instance) {
        return instance.taskSource;
    }

    /**
     * The continuation is not run inline. CompletionRunnable is queued on the executor, so the
     * completing thread only submits it.
     */
    @Override
    public final void onComplete(@NonNull Task5 task) {
        executor.execute(new CompletionRunnable(this, task));
    }

    @Override
    public final void onUnsupported() {
        // Always throws; this listener has no handling for this callback.
        throw new UnsupportedOperationException();
    }

    /**
     * The three outcome callbacks below pass success, failure and cancellation straight to
     * taskSource.
     */
    @Override
    public final void onSuccess(TContinuationResult result) {
        taskSource.setResult(result);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        taskSource.setException(e);
    }

    @Override
    public final void onCanceled() {
        taskSource.setCancelled();
    }
}
