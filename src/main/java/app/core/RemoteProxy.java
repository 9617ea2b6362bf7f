/*
 * A base class for Binder client proxies. A subclass gets a request parcel stamped with the
 * interface descriptor, fills it, and passes it to transact. transact sends the parcel, rethrows
 * any exception the remote side wrote into the reply, and recycles both parcels even on failure.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;
  protected RemoteProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  protected final Parcel newRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  protected final void transact(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // Flag 0 makes a blocking two-way call, so the reply is ready to read when transact returns.
      binder.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
