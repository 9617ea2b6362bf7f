/*
 * Abstract Future that forwards isDone, both get variants and isCancelled to whatever delegate()
 * returns at that call; these are final, so subclasses only choose the delegate. cancel is not
 * defined here, so a concrete subclass must supply it.
 */
package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingFuture extends ForwardingObject implements Future {
    protected abstract Future delegate();
    public final boolean isDone() {
        return delegate().isDone();
    }
    public final Object get() throws InterruptedException, ExecutionException {
        return delegate().get();
    }
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(j, timeUnit);
    }
    public final boolean isCancelled() {
        return delegate().isCancelled();
    }
    protected ForwardingFuture() {}
}
