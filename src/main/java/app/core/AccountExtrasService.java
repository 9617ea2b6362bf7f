/*
 * Declares a binder interface that sends a named request with a Bundle of extras, either alone or
 * tied to an Account; the account call may return null.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import javax.annotation.Nullable;

public interface AccountExtrasService extends IInterface {

    @Nullable
    Bundle callWithAccount(Account account, String name, Bundle extras) throws RemoteException;

    Bundle sendRequest(String name, Bundle extras) throws RemoteException;
}
