package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/** An object that listens to events in the lifecycle of an Ad. */
public interface AdEventListener extends IInterface {
  /** Called when an ad is loaded. */
  void onAdLoaded() throws RemoteException;

  /** Called when an ad is opened. */
  void onAdOpened() throws RemoteException;

  /** Called when an ad is closed. */
  void onAdClosed() throws RemoteException;

  /** Called when an ad is clicked. */
  void onAdClicked() throws RemoteException;

  /** Called when a request for an ad has failed. */
  void onAdFailedToLoad(zze error) throws RemoteException;
}
