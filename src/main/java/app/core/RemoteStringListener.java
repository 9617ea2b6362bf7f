/*
 * Binder interface for a remote callback that receives two strings and may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStringListener extends IInterface {
    void notifyEvent(String first, String second) throws RemoteException;
}
