/*
 * Declares an Android binder interface that passes event, result and request bundles, each with an
 * OverlayListenerStub; every call can throw RemoteException.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CallbackInterface extends IInterface {
  void onEvent(String placementName, Bundle params, OverlayListenerStub listener) throws RemoteException;

  void onResult(Bundle result, OverlayListenerStub listener) throws RemoteException;

  void onRequest(Bundle request, OverlayListenerStub listener) throws RemoteException;
}
