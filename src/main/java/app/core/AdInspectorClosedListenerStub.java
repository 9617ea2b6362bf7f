/*
 * Binder stub for the IOnAdInspectorClosedListener descriptor that turns incoming transactions
 * into onAdInspectorClosed calls on a subclass.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdInspectorClosedListenerStub extends BinderStub implements AdInspectorClosedListener {
   public AdInspectorClosedListenerStub() {
      super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
   }

   @Override
   protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only code 1 is handled. It reads a zze parcelable, calls enforceNoDataAvail, notifies the
      // subclass and writes an exception-free reply. Any other code returns false.
      if(code == 1) {
         zze error = (zze)ParcelUtils3.readParcelable(data, zze.CREATOR);
         ParcelUtils3.enforceNoDataAvail(data);
         this.onAdInspectorClosed(error);
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
