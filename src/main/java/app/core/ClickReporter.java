/*
 * Binder interface that reports a click on a wrapped object; the second variant also passes two
 * strings and returns a boolean.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface ClickReporter extends IInterface {
    void reportClick(ObjectWrapper objectWrapper) throws RemoteException;

    boolean reportClickWithUrls(ObjectWrapper objectWrapper, String str, String str2) throws RemoteException;
}
