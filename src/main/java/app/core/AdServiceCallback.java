/*
 * Binder callback interface reporting an ad load: an integer error code, or success.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdServiceCallback extends IInterface {
    void onErrorCode(int errorCode) throws RemoteException;

    void onLoaded() throws RemoteException;
}
