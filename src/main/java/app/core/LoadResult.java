/*
 * Immutable pairing of native ad assets with an event listener; only the listener getter is marked
 * nullable, and the constructor takes assets first.
 */
package app.core;

import androidx.annotation.Nullable;

public final class LoadResult {
    private final AdEventListener4 listener;
    private final NativeAdAssets2 assets;

    public LoadResult(NativeAdAssets2 nativeAdAssets, AdEventListener4 adEventListener) {
        this.assets = nativeAdAssets;
        this.listener = adEventListener;
    }

    @Nullable
    public final AdEventListener4 getListener() {
        return listener;
    }

    public final NativeAdAssets2 getAssets() {
        return assets;
    }
}
