/*
 * Binder interface for cancelling and for adding or removing wrapped listeners, where every call
 * may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface ConnectionCallback extends IInterface {

    void cancel() throws RemoteException;

    void addListener(ObjectWrapper callback) throws RemoteException;

    void removeListener(@Nullable ObjectWrapper callback) throws RemoteException;
}
