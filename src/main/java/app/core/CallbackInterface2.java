/*
 * Binder interface with one callback that passes a RemoteAdService and a string and may throw
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface CallbackInterface2 extends IInterface {

  void notifyCallback(RemoteAdService request, String callback) throws RemoteException;

}
