/*
 * Adapts a stored zzs client to the AdCallback interface: each delivered message is cast to
 * AdEventRelay and given that same client.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzs;

public final class ClientCallbackAdapter implements AdCallback {
    public final zzs client;

    public ClientCallbackAdapter(zzs client) {
        this.client = client;
    }

    @Override // app.core.AdCallback
    public final void deliver(Object message) {
        zzs client = this.client;
        ((AdEventRelay) message).onAppEvent(client);
    }
}
