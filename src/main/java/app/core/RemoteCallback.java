/*
 * Binder interface with a single no-argument call that may fail with RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void invoke() throws RemoteException;
}
