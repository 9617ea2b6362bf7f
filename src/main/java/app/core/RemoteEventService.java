/*
 * Binder interface with two calls that each pass an action name, Bundle arguments and a callback.
 * Either call may throw RemoteException across the process boundary.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteEventService extends IInterface {
   void sendEvent(String action, Bundle args, RemoteEventCallback callback) throws RemoteException;

    void sendRequest(String action, Bundle args, RemoteEventCallback callback) throws RemoteException;
}
