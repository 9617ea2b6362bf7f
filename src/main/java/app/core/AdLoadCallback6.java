/*
 * Relays an ad load failure back to the loader that created it, turned into an error code and
 * tagged with this ad unit id.
 */
package app.core;

final class AdLoadCallback6 extends AdEventListener8 {

    final AdLoader4 loader;

    final String adUnitId;

    AdLoadCallback6(AdLoader4 loader, String adUnitId) {
        this.loader = loader;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdFailedToLoad(AdError error) {
        AdLoader4.handleFailure(loader, AdLoader4.toErrorCode(error), adUnitId);
    }
}
