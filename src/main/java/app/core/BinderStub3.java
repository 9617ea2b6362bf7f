/*
 * Base class for a local Binder service. The constructor registers the object under its
 * descriptor. Each incoming transaction goes through onTransact, which checks it and then passes
 * it to dispatchTransaction for subclasses to handle.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub3 extends Binder implements IInterface {

  protected BinderStub3(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 16777215 go to Binder's built-in handling first. Codes at or below it must carry
    // a matching interface token, or enforceInterface throws.
    if(code > 16777215) {
      if(super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(this.getInterfaceDescriptor());
    }

    return this.dispatchTransaction(code, data, reply, flags);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    throw null;
  }
}
