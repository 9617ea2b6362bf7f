/*
 * Callback that keeps the latest result in a ResultHolder2, locking on the holder for each update.
 */
package app.core;

final class ResultSubscriber2 implements Callback2 {

    final ResultHolder2 holder;

    @Override
    public final void onSuccess(Object o) {
        DispatchableResult result = (DispatchableResult) o;
        synchronized (holder) {
            // Any previous result is released before the new one replaces it, and the new one is
            // dispatched while the lock is still held.
            if (ResultHolder2.getResult(holder) != null) {
                ResultHolder2.getResult(holder).release();
            }
            ResultHolder2.setResult(holder, result);
            ResultHolder2.getResult(holder).dispatch();
        }
    }

    @Override
    public final void onFailure() {
        synchronized (holder) {
            // A failure drops the reference to any held result.
            ResultHolder2.setResult(holder, null);
        }
    }

    ResultSubscriber2(ResultHolder2 holder) {
        this.holder = holder;
    }
}
