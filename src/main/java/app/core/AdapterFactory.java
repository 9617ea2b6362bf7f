/*
 * Builds a ResultEntry for an adapter id by having the shared parser turn the JSON arguments into
 * an ad client, then pairing that client with a new AdEventForwarder4 and the id.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfek;

import org.json.JSONObject;

public final class AdapterFactory implements AdapterCreator {
    private final JsonParser parser;

    public AdapterFactory(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    @Nullable
    public final ResultEntry create(String adapterId, JSONObject args) throws zzfek {
        AdClientProxy adapter = parser.parse(adapterId, args);
        AdEventForwarder4 forwarder = new AdEventForwarder4();
        return new ResultEntry(adapter, forwarder, adapterId);
    }
}
