/*
 * Base class for ad lifecycle callbacks whose methods are all empty, so subclasses override only
 * the events they need.
 */
package app.core;

import androidx.annotation.NonNull;

public abstract class AdEventListener8 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull AdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
