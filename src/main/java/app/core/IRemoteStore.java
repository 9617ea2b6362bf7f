/*
 * Binder remote interface for lookups keyed by name; every call may fail with RemoteException
 * across the process boundary.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteStore extends IInterface {
    AdClient getStore(String name) throws RemoteException;

    boolean isAllowed(String name) throws RemoteException;

    boolean hasEntry(String name) throws RemoteException;

    AdRemoteService getConfig(String name) throws RemoteException;
}
