/*
 * Hands listener registration to a future that subclasses supply through delegate2, which is
 * called again on every execute.
 */
package app.core;

import java.util.concurrent.Executor;

public abstract class DelegatingExecutor extends ForwardingFuture implements ListenableFuture {
    protected DelegatingExecutor() {
    }

    @Override
    public final void execute(Runnable runnable, Executor executor) {
        delegate2().execute(runnable, executor);
    }

    protected abstract ListenableFuture delegate2();
}
