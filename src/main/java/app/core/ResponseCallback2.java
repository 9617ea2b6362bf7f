/*
 * Binder callback delivering an ad manager with a wrapped object; may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResponseCallback2 extends IInterface {
    void deliver(AdManagerInterface adManagerInterface, ObjectWrapper objectWrapper) throws RemoteException;
}
