/*
 * Receives interstitial callbacks and passes each one to the AdEventForwarder4 stored as the
 * target of the ResultEntry given at construction. Only that holder is kept, so its target must
 * already be an AdEventForwarder4 when a callback arrives. A play error is passed on as an app
 * message with code 0 and the error text.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdEventForwarder2 extends InterstitialCallbackStub {
  private final ResultEntry adHolder;

  AdEventForwarder2(MediationAdLoader mediationAdLoader, ResultEntry holder, HolderConstants holderConstants) {
    adHolder = holder;
  }

  @Override
  public final void onAdClosed() throws RemoteException {
    ((AdEventForwarder4) adHolder.target).onAdClosed();
  }

  @Override
  public final void onPlayError(String s) throws RemoteException {
    ((AdEventForwarder4) adHolder.target).onAppMessage(0, s);
  }

  @Override
  public final void onAdLoadedWithInfo(zze error) throws RemoteException {
    ((AdEventForwarder4) adHolder.target).onAdRequestFailed(error);
  }
}
