/*
 * Binder callback interface reporting an ad load: an error message, or success.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdEventListener2 extends IInterface {
    void onError(String str) throws RemoteException;

    void onLoaded() throws RemoteException;
}
