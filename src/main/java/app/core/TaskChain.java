/*
 * Sequences pending futures for a result listener, with every step run on the chain's executor.
 * addListeners folds a list into a chain that starts from a future made from null. Each link
 * attaches an ErrorMapper for Throwable and then calls notifyAndAwait, which reports a non-null
 * event and passes the next future on with the TIMEOUT_MS flag and the scheduler. The finished
 * chain goes to a ForwardingCallback, while addListener attaches a SourceCallback to the
 * constructor's future.
 */
package app.core;

import com.google.android.gms.internal.ads.u411;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskChain {
    private final Executor executor;
    private final PendingFuture future;
    private final ScheduledExecutorService scheduler;
    /**
     * Volatile, so isRunning on any thread sees the write made by markNotRunning.
     */
    private volatile boolean running = true;

    // Runs the futures one after another, reporting each result and bounding each wait by the timeout flag.
    static void addListeners(TaskChain taskChain, List list, ResultListener6 listener6) {
        // With no futures, no chain is built and the listener is only handed to a CallbackRunnable
        // on the executor.
        if (list == null || list.isEmpty()) {
            taskChain.executor.execute(new CallbackRunnable(listener6));
            return;
        }
        PendingFuture chain = u411.Á(null);
        // The loop variable is captured by the lambda, so each link waits on its own future, in
        // list order.
        for (PendingFuture next : (List<PendingFuture>) list) {
            chain = u411.Æ(u411.º(chain, Throwable.class, new ErrorMapper(listener6), taskChain.executor),
                    event -> taskChain.notifyAndAwait(listener6, next, (Event) event), taskChain.executor);
        }
        u411.Ê(chain, new ForwardingCallback(taskChain, listener6), taskChain.executor);
    }

    final PendingFuture notifyAndAwait(ResultListener6 listener6, PendingFuture next, Event event) throws Exception {
        // Null events are skipped rather than reported to the listener.
        if (event != null) {
            listener6.onSuccess(event);
        }
        return u411.Ç(next, (Long) TimeoutFlags.TIMEOUT_MS.get(), TimeUnit.MILLISECONDS, this.scheduler);
    }

    public TaskChain(Executor executor2, ScheduledExecutorService scheduledExecutorService, PendingFuture pendingFuture) {
        this.executor = executor2;
        this.scheduler = scheduledExecutorService;
        this.future = pendingFuture;
    }

    static void markNotRunning(TaskChain taskChain) {
        Defaults.INLINE.execute(() -> taskChain.running = false);
    }

    public final void addListener(ResultListener6 listener6) {
        u411.Ê(this.future, new SourceCallback(this, listener6), this.executor);
    }

    public final boolean isRunning() {
        return this.running;
    }
}
