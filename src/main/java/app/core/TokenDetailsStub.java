/*
 * Binder stub for a token-details callback. It unpacks incoming transactions and routes them to
 * onTokenDetails.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class TokenDetailsStub extends StubBase2
    implements TokenDetailsCallback {
  @Override
  protected final boolean dispatchTransaction(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      // Code 2 reads a Status and then a Bundle from the parcel, in that order, and reports the
      // call as handled.
      case 2:
        onTokenDetails(ParcelReader.readParcelable(data, Status.CREATOR),
            ParcelReader.readParcelable(data, Bundle.CREATOR));
        return true;
      // Any other code returns false, so this stub does not handle it.
      default:
        return false;
    }
  }

  public TokenDetailsStub() {
    super("com.google.android.gms.auth.account.data.IGetTokenWithDetailsCallback");
  }
}
