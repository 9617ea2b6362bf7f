/*
 * Relays a mediation adapter's load outcome to an AdCallbackListener. On success, the ad is stored
 * in the environment, the callback is told, and an AdWrapper around the callback is returned. On
 * failure, the error is logged and forwarded to three callback methods. A RemoteException from the
 * callback is logged, not rethrown.
 */
package app.core;

import android.os.RemoteException;

import androidx.annotation.NonNull;

final class MediationLoadListener
    implements LoadCallback {
  final Environment2 environment;
  final AdCallbackListener callback;
  final MediationAdapter adapter;

  MediationLoadListener(
      Environment2 environment,
      AdCallbackListener callback,
      MediationAdapter adapter) {
    this.environment = environment;
    this.callback = callback;
    this.adapter = adapter;
  }

  @Override
  public final Object onSuccess(Object ad) {
    // The cast throws ClassCastException for anything but a MediationAd. If storing or notifying
    // throws RemoteException, an AdWrapper is still returned.
    MediationAd mediationAd = (MediationAd) ad;
    try {
      Environment2.storeResult(environment, mediationAd);
      callback.onAdLoaded();
    } catch (RemoteException e) {
      AdLog.logErrorWithException("", e);
    }
    return new AdWrapper(callback);
  }

  @Override
  public final void onFailure(@NonNull AdError2 error) {
    try {
      StringBuilder sb = new StringBuilder();
      // The adapter's class name runs straight into the message text with no separator.
      sb.append(adapter.getClass().getCanonicalName());
      sb.append("failed to load mediation ad: ErrorCode = ");
      sb.append(error.getCode());
      sb.append(". ErrorMessage = ");
      sb.append(error.getMessage());
      sb.append(". ErrorDomain = ");
      sb.append(error.getDomain());
      AdLog.logDebug(sb.toString());

      // The calls go in a fixed order: response info, then code and message, then the bare code. A
      // RemoteException from one skips the ones after it.
      callback.onLoadFailedResponse(error.getResponseInfo());
      callback.onLoadFailed(error.getCode(), error.getMessage());
      callback.onErrorCode(error.getCode());
    } catch (RemoteException e) {
      AdLog.logErrorWithException("", e);
    }
  }
}
