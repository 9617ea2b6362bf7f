/*
 * Turns a load result into calls on a remote listener. On success it stores the loaded presenter
 * in the environment and reports the load. On failure it logs the adapter class and the error
 * details, then reports the failure in three forms. A RemoteException from any of these calls is
 * logged and swallowed, never rethrown.
 */
package app.core;

import android.os.RemoteException;

final class AdLoadCallback3 implements LoadCallback {
    final Environment2 environment;
    final AdCallbackListener callback;

    @Override
    public final Object onSuccess(Object obj) {
        AdPresenter adPresenter = (AdPresenter) obj;
        try {
            Environment2.setAdPresenter(environment, adPresenter);
            this.callback.onAdLoaded();
        } catch (RemoteException remoteException) {
            AdLog.logError("", remoteException);
        }
        // The wrapper is returned even when onAdLoaded threw, so the caller still gets one around
        // the same listener.
        return new AdWrapper(this.callback);
    }

    @Override
    public final void onFailure(AdError2 error) {
        try {
            String canonicalName = Environment2.getAdapter(this.environment).getClass().getCanonicalName();
            AdLog.log(canonicalName + "failed to loaded mediation ad: ErrorCode = " + error.getCode() + ". ErrorMessage = " + error.getMessage() + ". ErrorDomain = " + error.getDomain());
            // If this call throws RemoteException, the two failure calls after it are skipped.
            this.callback.onAdFailedToLoadWithError(error.toErrorInfo());
            this.callback.onAdFailedToLoadWithMessage(error.getCode(), error.getMessage());
            this.callback.onAdFailedToLoad(error.getCode());
        } catch (RemoteException e) {
            AdLog.logError("", e);
        }
    }

    AdLoadCallback3(Environment2 environment, AdCallbackListener callback) {
        this.environment = environment;
        this.callback = callback;
    }
}
