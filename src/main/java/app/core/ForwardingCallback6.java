package app.core;

/**
 * Wraps a ResultListener6 so that the TaskChain is released before the delegate hears of success
 * or failure.
 */
final class ForwardingCallback6 implements ResultListener6 {
    final TaskChain chain;
    final ResultListener6 delegate;

    @Override
    public final void onSuccess(Object obj) {
        // A result that is not an Event throws ClassCastException here, before the chain is
        // released.
        Event event = (Event) obj;
        // Release comes first on both paths, so the chain is freed even if the delegate throws.
        TaskChain.release(this.chain);
        this.delegate.onSuccess(event);
    }

    @Override
    public final void onFailure(Throwable th) {
        TaskChain.release(this.chain);
        this.delegate.onFailure(th);
    }

    ForwardingCallback6(TaskChain task, ResultListener6 resultListener6) {
        this.chain = task;
        this.delegate = resultListener6;
    }
}
