/*
 * Callback that passes the wrapped future's value and tag to the ConsentReceiver given as its
 * argument.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfib;

public final class FibConsumerAdapter implements AdListenerCallback {
    public final FutureWrapper wrapper;

    public FibConsumerAdapter(FutureWrapper future) {
        this.wrapper = future;
    }

    @Override
    public final void zza(Object obj) {
        FutureWrapper future = wrapper;
        ConsentReceiver receiver = (ConsentReceiver) obj;
        Object value = future.getValue();
        String tag = future.getTag();
        // The value must be a zzfib, or this cast throws.
        receiver.onConsent((zzfib) value, tag);
    }
}
