/*
 * Binder client for a remote app update service. Requests are parcels that begin with the
 * interface token and are sent one-way, so no reply is read back.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the app update service.
 */
public class AppUpdateServiceProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected final Parcel newRequestParcel() {
    Parcel obtain = Parcel.obtain();
    obtain.writeInterfaceToken(this.descriptor);
    return obtain;
  }

  protected final void transactAndRecycle(int what, Parcel inParcel) throws RemoteException {
    try {
      // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait and no reply parcel is passed;
      // the finally block recycles the request even when transact throws.
      binder.transact(what, inParcel, null, 1);
    } finally {
      inParcel.recycle();
    }
  }

  protected AppUpdateServiceProxy(IBinder binder,
      String bundleName) {
    this.binder = binder;
    this.descriptor = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }
}
