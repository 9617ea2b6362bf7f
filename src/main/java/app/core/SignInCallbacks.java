/*
 * Binder callback interface for sign-in, sign-out and revoke results, each with a Status.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
  public abstract void onSignInAccount(GoogleSignInAccount signInAccount, Status status) throws RemoteException;

  public abstract void onSignOut(Status status) throws RemoteException;

  public abstract void onRevoke(Status status) throws RemoteException;
}
