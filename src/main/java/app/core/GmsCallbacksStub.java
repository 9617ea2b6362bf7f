/*
 * Receives the three IGmsCallbacks binder transactions and unpacks each into a call on the
 * abstract callback methods. Codes 1, 2 and 3 map to onServiceConnected, onPostInitBundle and
 * onPostInit; any other code returns false and nothing is written to the reply.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;

public abstract class GmsCallbacksStub extends CallbacksBinderStub implements GmsCallbacks {
  @Override
  protected final boolean dispatchTransact(int code, Parcel parcel1, Parcel parcel2, int i) throws RemoteException {
    if (code == 1) {
      int readInt = parcel1.readInt();
      IBinder readStrongBinder = parcel1.readStrongBinder();
      // Arguments must be read in the order the sender wrote them; a mismatch would shift every
      // later field.
      Bundle bundle = (Bundle) ParcelUtils4.readParcelable(parcel1, Bundle.CREATOR);
      ParcelUtils4.enforceNoDataAvail(parcel1);
      onServiceConnected(readInt, readStrongBinder, bundle);
    } else if (code == 2) {
      int readInt2 = parcel1.readInt();
      Bundle bundle2 = (Bundle) ParcelUtils4.readParcelable(parcel1, Bundle.CREATOR);
      ParcelUtils4.enforceNoDataAvail(parcel1);
      onPostInitBundle(readInt2, bundle2);
    } else if (code != 3) {
      return false;
    } else {
      int readInt3 = parcel1.readInt();
      IBinder readStrongBinder2 = parcel1.readStrongBinder();
      zzj connectionInfo = (zzj) ParcelUtils4.readParcelable(parcel1, zzj.CREATOR);
      ParcelUtils4.enforceNoDataAvail(parcel1);
      onPostInit(readInt3, readStrongBinder2, connectionInfo);
    }
    // Written only after the callback returns normally, so an exception thrown by a callback skips
    // this reply header.
    parcel2.writeNoException();
    return true;
  }

  public GmsCallbacksStub() {
	super("com.google.android.gms.common.internal.IGmsCallbacks");
  }
}
