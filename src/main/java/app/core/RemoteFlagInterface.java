/*
 * Binder interface for reading a name and reading or setting a flag. Every call may throw
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteFlagInterface extends IInterface {
    String getName() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean setFlag(boolean enabled) throws RemoteException;
}
