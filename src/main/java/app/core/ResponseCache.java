/*
 * Caches adapter details taken from remote ad objects, one entry per key, so each key is read
 * once. Both store methods skip keys already present and run under the instance lock that also
 * guards lookups; getFirstEntry checks a list of keys in order and returns the first cached entry.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbxq;
import com.google.android.gms.internal.ads.zzfek;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class ResponseCache {

    @GuardedBy("this")
    private final Map cache = new HashMap();

    ResponseCache() {
    }

    @Nullable
    public final CacheEntry getFirstEntry(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            CacheEntry cacheEntry = getEntry(key);
            if (cacheEntry != null) {
                return cacheEntry;
            }
        }
        return null;
    }

    /**
     * Gives an empty string when the key is missing or its entry has no response.
     */
    public final String getResponseString(String key) {
        CacheEntry cacheEntry = getEntry(key);
        if (cacheEntry != null) {
            zzbxq adapterResponse = cacheEntry.response;
            if (adapterResponse != null) {
                return adapterResponse.toString();
            }
        }
        return "";
    }

    @Nullable
    public final synchronized CacheEntry getEntry(String key) {
        return (CacheEntry) cache.get(key);
    }

    final synchronized void storeFrom(String key, AdRemoteService remote) {
        if (cache.containsKey(key)) {
            return;
        }

        zzbxq adapterResponse = null;
        zzbxq adapterInfo = null;
        try {
            adapterResponse = remote.getAdapterInfo();
            adapterInfo = remote.getInterstitialAdapter();
        } catch (Throwable e) {
            // A failure stores nothing, so a later call with the same key tries again.
            return;
        }
        CacheEntry cacheEntry = new CacheEntry(key, adapterResponse, adapterInfo, true);
        cache.put(key, cacheEntry);
    }

    final synchronized void storeFromClient(String key, @Nullable AdClientProxy adClient) {
        if (cache.containsKey(key)) {
            return;
        }

        zzbxq nativeAd = null;
        if (adClient != null) {
            try {
                nativeAd = adClient.getNativeAd();
            } catch (zzfek e) {
            }
        }
        // Each getter fails on its own, leaving only that value null.
        zzbxq rewardedAd = null;
        if (adClient != null) {
            try {
                rewardedAd = adClient.getRewardedAd();
            } catch (zzfek e) {
            }
        }
        // With the flag off an entry always counts as loaded; with it on, only a client whose
        // checkReady returns without throwing does, so a null client gives false.
        boolean isLoaded = true;
        FeatureFlag flagVal = FlagKeys.CHECK_ADAPTER_READY;
        boolean flagEnabled = (Boolean) ServiceHolder3.getFlags().getValue(flagVal);
        if (flagEnabled) {
            isLoaded = false;
            if (adClient != null) {
                try {
                    adClient.checkReady();
                    isLoaded = true;
                } catch (zzfek e) {
                }
            }
        }
        CacheEntry cacheEntry = new CacheEntry(key, nativeAd, rewardedAd, isLoaded);
        cache.put(key, cacheEntry);
    }
}
