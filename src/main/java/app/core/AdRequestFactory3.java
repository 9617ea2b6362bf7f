/*
 * Builds a ResultEntry for an adapter id by looking the id up in the RtbAdapterRegistry and
 * pairing the adapter with a new AdEventForwarder4.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfek;

import org.json.JSONObject;

public final class AdRequestFactory3 implements AdapterCreator {
    private final RtbAdapterRegistry registry;

    @Nullable
    @Override
    public final ResultEntry create(String adapterId, JSONObject params) throws zzfek {
        AdRemoteService adapter = registry.getAdapter(adapterId);
        // An unregistered id returns null rather than throwing, so callers must check for it.
        if (adapter == null) {
            return null;
        }

        AdEventForwarder4 forwarder = new AdEventForwarder4();
        return new ResultEntry(adapter, forwarder, adapterId);
    }

    public AdRequestFactory3(RtbAdapterRegistry registry) {
        this.registry = registry;
    }
}
