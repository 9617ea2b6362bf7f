/*
 * Delivers a stored request to a listener: onResult casts the given object to Listener2 and passes
 * it the request held since construction.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzs;

/**
 * A class that forwards a request.
 */
public final class AdRequestForwarder implements ParcelCallback2 {
  public final zzs request;

  public AdRequestForwarder(zzs request) {
    this.request = request;
  }

  @Override
  public void onResult(Object listener) throws RemoteException {
    Listener2 clientListener = (Listener2) listener;
    clientListener.onAdRequest(request);
  }
}
