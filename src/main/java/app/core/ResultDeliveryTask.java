/*
 * Delivers a finished task's result to the dispatcher's success callback. It holds the
 * dispatcher's lock across the null check and the call; if no callback is set, the result is
 * dropped.
 */
package app.core;

final class ResultDeliveryTask implements Runnable {
    final CallbackDispatcher owner;
    final Task5 result;

    ResultDeliveryTask(CallbackDispatcher callbackDispatcher, Task5 task5) {
        this.owner = callbackDispatcher;
        this.result = task5;
    }

    @Override
    public final void run() {
        synchronized (CallbackDispatcher.getLock(owner)) {
            if (CallbackDispatcher.getCallback(owner) != null) {
                CallbackDispatcher.getCallback(owner).onSuccess(result.getResult());
            }
        }
    }
}
