/*
 * Binder interface whose single call passes a wrapped object and a callback sink and may throw
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallbackService extends IInterface {
    void requestInterstitial(ObjectWrapper iObjectWrapper, RemoteBundleSink callback) throws RemoteException;
}
