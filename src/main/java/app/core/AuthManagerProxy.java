/*
 * Client-side binder proxy that sends two account and bundle requests to a remote service named by
 * the descriptor given to the base class. Each method takes a data parcel from the base class and
 * writes its arguments in a fixed order. It then transacts with a numeric code, reads a Bundle
 * back from the reply and recycles the reply parcel.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AuthManagerProxy extends BaseBinderProxy implements AccountExtrasService {
  @Override
  public final Bundle sendRequest(String packageName, Bundle bundle) throws RemoteException {
    Parcel parcel = obtainData();
    parcel.writeString(packageName);

    ParcelHelper.writeParcelable(parcel, bundle);
    // Code 2 and the write order above, string then bundle, must match what the receiving side
    // reads.
    Parcel parcel1 = transactAndReadReply(2, parcel);
    Bundle bundle1 = ParcelHelper.readParcelable(parcel1, Bundle.CREATOR);
    parcel1.recycle();

    return bundle1;
  }

  @Override
  public final Bundle callWithAccount(Account account, String str, Bundle bundle)
      throws RemoteException {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, account);
    parcel.writeString(str);

    ParcelHelper.writeParcelable(parcel, bundle);
    // Code 5 carries account, string and bundle in that order. The receiving side must read them
    // in the same sequence.
    Parcel take = transactAndReadReply(5, parcel);
    Bundle bundle1 = ParcelHelper.readParcelable(take, Bundle.CREATOR);
    take.recycle();

    return bundle1;
  }

  AuthManagerProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.auth.IAuthManagerService");
  }
}
