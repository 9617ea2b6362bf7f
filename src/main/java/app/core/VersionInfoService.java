/*
 * Binder interface that returns a version code and a version name, either of which may throw
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface VersionInfoService extends IInterface {
    int getVersionCode() throws RemoteException;

    String getVersionName() throws RemoteException;
}
