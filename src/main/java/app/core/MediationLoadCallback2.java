/*
 * Connects a mediation load result to a remote ad callback listener. On success the adapter
 * response is handled through the environment; on failure the error details are reported.
 */
package app.core;

import android.os.RemoteException;

final class MediationLoadCallback2 implements LoadCallback {
    final Environment2 environment;
    final AdCallbackListener callback;

    @Override
    public final Object onSuccess(Object obj) {
        AdapterResponse response = (AdapterResponse) obj;
        try {
            Environment2.handleResponse(this.environment, response);
            // onAdLoaded fires only after handleResponse returns. A RemoteException from either
            // call is logged, and a MediationResult wrapping the callback is still returned.
            this.callback.onAdLoaded();
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
        }
        return new MediationResult(this.callback);
    }

    @Override
    public final void onFailure(AdError2 adError) {
        try {
            AdLog.logWarning(Environment2.getAdapter(this.environment).getClass().getCanonicalName() + "failed to load mediation ad: ErrorCode = " + adError.getCode() + ". ErrorMessage = " + adError.getMessage() + ". ErrorDomain = " + adError.getDomain());
            // The failure is reported three ways, in this order: as the error object, as code plus
            // message, and as the code alone.
            this.callback.onAdFailedToLoadError(adError.getError());
            this.callback.onAdFailedToLoadMessage(adError.getCode(), adError.getMessage());
            this.callback.onAdFailedToLoad(adError.getCode());
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
        }
    }

    MediationLoadCallback2(Environment2 environment2, AdCallbackListener eventStub) {
        this.environment = environment2;
        this.callback = eventStub;
    }
}
