/*
 * Binder-style remote interface with a single call that takes a WrappedObject, returns a boolean,
 * and may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteBooleanService extends IInterface {
    boolean processWrappedObject(WrappedObject wrappedObject) throws RemoteException;
}
