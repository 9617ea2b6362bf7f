/*
 * Pools futures for objects that are made by submitting the factory Callable to the executor.
 * acquire tops the deque up to one entry and takes its head. release pushes an entry back to the
 * head, so it is handed out next.
 */
package app.core;

import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.concurrent.GuardedBy;

public final class ObjectPool {
    @GuardedBy("this")
    private final Deque pool = new LinkedBlockingDeque<>();
    private final Callable factory;
    private final CallbackExecutorService executor;

    public ObjectPool(Callable callable, CallbackExecutorService callbackExecutorService) {
        this.factory = callable;
        this.executor = callbackExecutorService;
    }

    public final synchronized void fill(int i) {
        // Only the shortfall is submitted: with 2 pooled, fill(5) starts three tasks, and a target
        // at or below the size starts none.
        i -= this.pool.size();
        for (int i2 = 0; i2 < i; i2++) {
            this.pool.add(this.executor.submitCallable(this.factory));
        }
    }

    public final synchronized FutureResult acquire() {
        fill(1);
        return (FutureResult) this.pool.poll();
    }

    public final synchronized void release(FutureResult futureResult) {
        this.pool.addFirst(futureResult);
    }
}
