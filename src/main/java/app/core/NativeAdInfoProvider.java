/*
 * Builds a "native" AdResponseConfig on each get() call. It uses content fetched through the ad
 * provider, a fresh random UUID and an empty JSONObject, and first calls
 * AppRuntime.ensureInitialized.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcgv;

import java.util.UUID;

import org.json.JSONObject;

public final class NativeAdInfoProvider implements Supplier2 {
    private final Provider4 adProvider;
    private final Provider4 fallbackProvider;

    public NativeAdInfoProvider(Provider4 adProvider, Provider4 fallbackProvider) {
        this.adProvider = adProvider;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public final Object get() {
        // The ad provider must be an AdProvider, or this cast throws ClassCastException.
        zzcgv adData = ((AdProvider) adProvider).fetchContent();
        AppRuntime.ensureInitialized();
        String uuid = UUID.randomUUID().toString();
        JSONObject json = new JSONObject();
        return new AdResponseConfig(uuid, adData, "native", json, false, true);
    }
}
