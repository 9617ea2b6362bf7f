/*
 * Delivers a stored load error to one listener: onResult casts its argument to AdEventListener5
 * and calls onAdFailedToLoad with the error.
 */
package app.core;

import com.google.android.gms.internal.ads.u1bf;

public final class MessageConsumer implements AdListenerCallback {
    public final u1bf error;

    public MessageConsumer(u1bf error) {
        this.error = error;
    }

    @Override
    public final void onResult(Object obj) {
        ((AdEventListener5) obj).onAdFailedToLoad(this.error);
    }
}
