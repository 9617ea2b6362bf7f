/*
 * Bridges an ad load outcome back to its AdLoader4. On success it casts the result to LoadedAd and
 * passes it on with the ad unit and request ids; on failure it converts the error and reports it
 * with the request id.
 */
package app.core;

final class AdLoadCallback5 extends AdLoadCallbackBase {

    final AdLoader4 loader;
    final String adUnitId;
    final String requestId;

    AdLoadCallback5(AdLoader4 loader, String adUnitId, String requestId) {
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }

    @Override
    public final void onAdLoaded(Object result) {
        LoadedAd ad = (LoadedAd)result;
        loader.handleLoaded(adUnitId, ad, requestId);
    }

    @Override
    public final void onAdFailedToLoad(AdError error) {
        AdLoader4.handleFailure(loader, AdLoader4.toLoadError(error), requestId);
    }
}
