/*
 * Base for Binder objects serving one interface descriptor: the constructor attaches this object
 * under the descriptor, and onTransact routes calls to dispatchTransaction, which subclasses
 * override.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub2 extends Binder implements IInterface {

  protected BinderStub2(final String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /** Handles the interface's own transactions; subclasses override this. */
  protected boolean dispatchTransaction(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // throw null raises a NullPointerException, so any transaction reaching this default fails.
    throw null;
  }


  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean handled;
    // Codes above LAST_CALL_TRANSACTION go to Binder's own handling; lower codes must carry the
    // matching interface token, and anything not handled falls through to dispatchTransaction.
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      data.enforceInterface(getInterfaceDescriptor());
      handled = false;
    }
    if (handled) {
      return true;
    }
    return dispatchTransaction(code, data, reply, flags);
  }
}
