/*
 * Client-side binder proxy for the remote sign-in service. Each call writes the callbacks binder
 * and then the options into a request parcel and sends it under its own transaction code.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceProxy extends BinderProxy {
  public final void signIn(SignInCallbacks callbacks, GoogleSignInOptions options)
      throws RemoteException {
    Parcel parcel = obtainRequest();
    // The callbacks binder goes first and the options second; the remote side reads them in this
    // order.
    ParcelWriter.writeStrongBinder(parcel, callbacks);
    ParcelWriter.writeParcelable(parcel, options);
    // Transaction code 103 is sign-in; sign-out below uses 102.
    transactAndRead(103, parcel);
  }

  public final void signOut(SignInCallbacks callbacks, GoogleSignInOptions options)
      throws RemoteException {
    Parcel parcel = obtainRequest();
    ParcelWriter.writeStrongBinder(parcel, callbacks);
    ParcelWriter.writeParcelable(parcel, options);
    transactAndRead(102, parcel);
  }

  SignInServiceProxy(IBinder impl) {
    super(impl, "com.google.android.gms.auth.api.signin.internal.ISignInService");
  }
}
