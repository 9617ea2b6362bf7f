/*
 * Base for client-side binder proxies. Subclasses get a request parcel headed by the interface
 * descriptor, then send it through the wrapped IBinder and either get the reply back or have it
 * discarded. Both send paths recycle the request parcel, so callers must not reuse it after a
 * call.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy2 implements IInterface {
   private final IBinder binder;
   private final String descriptor;

   @Override
   public final IBinder asBinder() {
      return binder;
   }
   
   protected BinderProxy2(IBinder binder, String str) {
      this.binder = binder;
      this.descriptor = str;
   }

   protected final Parcel obtainRequestParcel() {
      Parcel obtain = Parcel.obtain();
      obtain.writeInterfaceToken(descriptor);
      return obtain;
   }

   /**
    * The caller owns the returned reply and must recycle it. On a RuntimeException, including one
    * rethrown by readException, the reply is recycled here before the exception propagates.
    */
   protected final Parcel transactAndRead(int i, Parcel parcel) throws RemoteException {
      Parcel obtain = Parcel.obtain();
      try {
         this.binder.transact(i, parcel, obtain, 0);
         obtain.readException();
      } catch (RuntimeException runtimeException) {
         obtain.recycle();
         throw runtimeException;
      } finally {
         parcel.recycle();
      }

      return obtain;
   }

   protected final void transactAndRecycle(int i, Parcel parcel) throws RemoteException {
      Parcel obtain = Parcel.obtain();

      try {
         this.binder.transact(i, parcel, obtain, 0);
         obtain.readException();
      } finally {
         parcel.recycle();
         obtain.recycle();
      }

   }
}
