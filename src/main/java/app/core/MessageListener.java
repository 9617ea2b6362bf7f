/*
 * Binder interface delivering string messages; calls may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface MessageListener extends IInterface {
   void onMessage(String message) throws RemoteException;
}
