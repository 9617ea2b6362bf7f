/*
 * On success, stores an ad load result in the holder and starts the holder's loader; on failure,
 * stores null. Both paths run under the holder's lock, so storing and starting happen as one step.
 */
package app.core;

final class ResultCallback19 implements Callback2 {
    final AdLoadHolder holder;

    ResultCallback19(AdLoadHolder adLoadHolder) {
        this.holder = adLoadHolder;
    }

    @Override
    public final void onResult(Object obj) {
        AdResponse status = (AdResponse) obj;
        synchronized (this.holder) {
            AdLoadHolder.setResult(this.holder, status);
            AdLoadHolder.getLoader(this.holder).load();
        }
    }

    @Override
    public final void onFailure() {
        synchronized (this.holder) {
            AdLoadHolder.setResult(this.holder, null);
        }
    }
}
