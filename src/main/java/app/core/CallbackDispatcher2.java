/*
 * Bundles a Handler, a listener and a cancelled flag, exposing each to package code through static
 * accessors. cancel() only sets the flag; stopping any work is left to code that checks
 * isCancelled.
 */
package app.core;

import android.os.Handler;

final class CallbackDispatcher2 {
    private final Handler handler;
    private final DispatchListener listener;
    /**
     * Starts false, and cancel() is the only place that sets it; nothing here resets it.
     */
    private boolean cancelled;

    public CallbackDispatcher2(Handler handler, DispatchListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    static Handler getHandler(CallbackDispatcher2 dispatcher) {
        return dispatcher.handler;
    }

    static DispatchListener getListener(CallbackDispatcher2 dispatcher) {
        return dispatcher.listener;
    }

    static boolean isCancelled(CallbackDispatcher2 dispatcher) {
        return dispatcher.cancelled;
    }

    public final void cancel() {
        cancelled = true;
    }


}
