/*
 * Forwards the outcome of a mediation ad load to a listener. On success the loaded view is stored
 * in the environment and the listener is told the ad loaded. On failure the error is logged with
 * the class name of the environment's ad object, then its response id, code and message are passed
 * on. RemoteExceptions from the listener are logged and never rethrown.
 */
package app.core;

import android.os.RemoteException;

final class MediationAdLoadCallback implements LoadCallback {

  final Environment2 environment;
  final AdCallbackListener listener;

  @Override
  public final Object onSuccess(Object _mediationView) {
    MediationView mediationView = (MediationView) _mediationView;
    try {
      // The view is stored before the listener is told, so the ad view is already in place when
      // onAdLoaded runs.
      Environment2.setAdView(environment, mediationView.getView());
      listener.onAdLoaded();
    } catch (RemoteException exception) {
      AdLog.logErrorWithException("", exception);
    }
    // Returned even when notifying the listener threw.
    return new AdWrapper(listener);
  }

  @Override
  public final void onFailure(AdError2 error) {
    try {
      AdLog.logError(Environment2.getAdObject(environment).getClass()
              .getCanonicalName() + "failed to loaded mediation ad: ErrorCode = " + error.getCode() + ". ErrorMessage = " + error
              .getMessage() + ". ErrorDomain = " + error.getDomain());
      // The response id is set before the error is reported.
      listener.setResponseId(error.getResponseId());
      listener.reportError(error.getCode(), error.getMessage());
      listener.reportErrorCode(error.getCode());
    } catch (RemoteException e) {
      AdLog.logErrorWithException("", e);
    }
  }

  MediationAdLoadCallback(Environment2 environment, AdCallbackListener callbackListener) {
    this.environment = environment;
    this.listener = callbackListener;
  }
}
