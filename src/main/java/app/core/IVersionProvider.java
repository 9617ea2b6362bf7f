/*
 * Binder interface that returns an integer version and a wrapped object; either call can fail with
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVersionProvider extends IInterface {
   int getVersion() throws RemoteException;

   IObjectWrapper getWrappedObject() throws RemoteException;
}
