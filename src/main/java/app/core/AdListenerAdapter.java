/*
 * Passes ad load failures, wrapped in an ErrorEvent, to the Listener2 most recently given to
 * setListener; the AtomicReference lets the listener be swapped from another thread while
 * callbacks run.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzs;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdListenerAdapter implements AdListener {
    private final AtomicReference<Listener2> listenerRef = new AtomicReference<>();

    @Override
    public final void onAdFailedToLoad(zzs adError) {
        ListenerCalls.callIfSet(listenerRef, new ErrorEvent(adError));
    }

    public final void setListener(Listener2 listener) {
        listenerRef.set(listener);
    }
}
