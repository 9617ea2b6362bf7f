/*
 * Bridges a mediation adapter's load outcome to a remote listener. On success the loaded ad is
 * stored in the environment and reported; on failure the adapter class and error details are
 * logged and reported.
 */
package app.core;

import android.os.RemoteException;

final class MediationLoadCallback implements LoadCallback {
    final AdCallbackListener listener;

    MediationLoadCallback(Environment2 environment, AdCallbackListener listener) {
        this.environment = environment;
        this.listener = listener;
    }

    final Environment2 environment;

    @Override
    public final Object onSuccess(Object baseAdWrapper) {
        try {
            Environment2.setMediationAd(this.environment, (BaseAdWrapper) baseAdWrapper);
            this.listener.onAdLoaded();
        } catch (RemoteException remoteException) {
            // A RemoteException is logged and dropped, and a wrapper is still returned afterwards.
            AdLog.logErrorWithException("", remoteException);
        }
        return new AdWrapper(this.listener);
    }

    @Override
    public final void onFailure(AdError2 adError) {
        try {
            AdLog.logError(new StringBuilder(Environment2.getAdapter(this.environment).getClass().getCanonicalName()).append("failed to load mediation ad: ErrorCode = ").append(adError.getCode()).append(". ErrorMessage = ").append(adError.getMessage()).append(". ErrorDomain = ").append(adError.getDomain()).toString());
            // The three listener calls run in this order; a RemoteException from one skips the
            // calls after it.
            this.listener.onErrorType(adError.getErrorType());
            this.listener.onError(adError.getCode(), adError.getMessage());
            this.listener.onErrorCode(adError.getCode());
        } catch (RemoteException remoteException) {
            AdLog.logErrorWithException("", remoteException);
        }
    }
}
