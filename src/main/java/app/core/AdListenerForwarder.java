/*
 * Forwards ad-closed and failure callbacks to the service owned by the outer AdController, tagging
 * each call with that controller's ad unit id. The service and the ad unit id are fetched through
 * static accessors on every event, so later changes to either in the controller are seen.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdListenerForwarder extends RewardedAdLoadCallbackStub {
  final AdController outer;

  AdListenerForwarder(AdController outer) {
    this.outer = outer;
  }

  @Override
  public final void onAdClosed() throws RemoteException {
    AdController.getService(outer).handleClosed(AdController.getAdUnitId(outer));
  }

  @Override
  public final void onAdLoaded(zze adInfoParcel) throws RemoteException {
    AdController.getService(outer).handleFailure(AdController.getAdUnitId(outer), adInfoParcel.É);
  }

  @Override
  public final void onAdFailed(int errorCode) throws RemoteException {
    AdController.getService(outer).handleFailure(AdController.getAdUnitId(outer), errorCode);
  }
}
