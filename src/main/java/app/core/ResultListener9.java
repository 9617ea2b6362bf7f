/*
 * Binder callback reporting sign-in completion with a zak result; it may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface ResultListener9 extends IInterface {
    void onSignInComplete(zak result) throws RemoteException;
}
