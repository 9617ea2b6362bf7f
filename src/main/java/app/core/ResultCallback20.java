/*
 * Binder interface with one method that receives a Bundle result and may throw RemoteException.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback20 extends IInterface {
    public void onResult(final Bundle bundle) throws RemoteException;
}
