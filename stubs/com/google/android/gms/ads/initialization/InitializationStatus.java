// Stand-in for the Google Mobile Ads SDK's InitializationStatus (not rebuilt): the SDK's own adapter,
// ready unless mediation adapter initialization was switched off.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InitializationStatus {
    private final Map<String, AdapterStatus> adapters = new HashMap<>();

    public InitializationStatus(boolean mediationReady) {
        adapters.put("com.google.android.gms.ads.MobileAds", new AdapterStatus("Ready", 0));
        if (mediationReady) {
            adapters.put("com.google.ads.mediation.admob.AdMobAdapter", new AdapterStatus("Ready", 0));
        }
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.unmodifiableMap(adapters);
    }
}
