/*
 * Copies an Event's result into a ResultHolder under the holder's lock and then recycles the
 * event.
 */
package app.core;

final class ResultListener2 implements Callback2 {
    final ResultHolder holder;

    @Override
    public final void accept(Object o) {
        synchronized (this.holder) {
            // The result is read before recycle, after which the event is not used.
            ResultHolder.setResult(this.holder, ((Event) o).getResult());
            ((Event) o).recycle();
        }
    }

    @Override
    public final void onComplete() {
        synchronized (this.holder) {
            // Taking the lock only waits for an accept in progress on the same holder to finish.
            return;
        }
    }

    ResultListener2(ResultHolder h) {
        this.holder = h;
    }
}
