package app.core;

import androidx.annotation.NonNull;

final class AdLoadCallback2 extends AsyncListenerBase {
    final AdLoader4 loader;
    final String adUnitId;
    final String requestId;

    @Override
    public final void onAdLoaded(@NonNull Object ad) {
        // The loaded ad must be an AdSlotBase, otherwise this throws ClassCastException.
        AdSlotBase AdSlotBase = (AdSlotBase) ad;
        loader.handleAdLoaded(adUnitId, AdSlotBase, this.requestId);
    }

    AdLoadCallback2(final AdLoader4 loader, final String adUnitId, final String requestId) {
        super();
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadFailure error) {
        // Passing requestId lets the loader match this failure to its request.
        AdLoader4.notifyFailure(loader, AdLoader4.toLoadError(error), requestId);
    }
}
