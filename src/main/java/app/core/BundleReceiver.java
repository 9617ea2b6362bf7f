/*
 * Binder callback interface that hands a Bundle to its receiver; each call can fail with
 * RemoteException.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleReceiver extends IInterface {
  void onBundleReceived(Bundle bundle) throws RemoteException;
}
