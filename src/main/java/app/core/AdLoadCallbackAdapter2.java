/*
 * Relays one ad load's outcome to an AdLoader4 and tags it with the placement and key given at
 * construction. Success passes on the cast ad, and failure passes a described error string.
 */
package app.core;

import androidx.annotation.NonNull;

final class AdLoadCallbackAdapter2 extends LifecycleSubjectBase {

    final AdLoader4 adLoader;
    final String placement;
    final String key;

    AdLoadCallbackAdapter2(AdLoader4 adLoader, String placement, String key) {
        this.adLoader = adLoader;
        this.placement = placement;
        this.key = key;
    }

    @Override
    public final void onAdLoaded(@NonNull Object rawAd) {
        // The raw ad must be a LoadedAd, or this cast throws ClassCastException.
        LoadedAd ad = (LoadedAd) rawAd;
        this.adLoader.handleLoaded(this.placement, ad, key);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadError error) {
        AdLoader4.handleFailed(this.adLoader, AdLoader4.describeError(error), key);
    }
}
