/*
 * Callback receiving one untyped result, which may throw RemoteException.
 */
package app.core;

import android.os.RemoteException;

public interface ParcelCallback2 {

    void onResult(Object result) throws RemoteException;
}
