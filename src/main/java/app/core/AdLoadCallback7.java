/*
 * Generic ad load callback; both methods are empty defaults.
 */
package app.core;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback7<AdT> {
    public void onAdLoaded(@NonNull AdT ad) {

    }
    public void onAdFailedToLoad(@NonNull AdError adError) {

    }
}
