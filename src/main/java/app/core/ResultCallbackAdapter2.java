/*
 * Forwards a FutureWrapper's value and tag to whatever ConsentReceiver arrives as a result.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfib;

public final class ResultCallbackAdapter2 implements AdListenerCallback {
    public final FutureWrapper wrapper;

    public ResultCallbackAdapter2(FutureWrapper listener) {
        this.wrapper = listener;
    }

    @Override
    public final void onResult(Object ad) {
        FutureWrapper wrapper = this.wrapper;
        // A result that is not a ConsentReceiver, or a value that is not a zzfib, fails with
        // ClassCastException.
        ConsentReceiver receiver = (ConsentReceiver) ad;
        Object value = wrapper.getValue();
        String response = wrapper.getTag();
        receiver.accept((zzfib) value, response);
    }
}
