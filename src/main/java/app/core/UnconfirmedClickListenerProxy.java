/*
 * Binder proxy for a remote click listener. Each method builds a request parcel, writes any
 * arguments into it and sends it through transactForVoid with a fixed code: 1 for sendUrl and 2
 * for onClickNotified.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UnconfirmedClickListenerProxy extends RemoteStub implements UnconfirmedClickListener {
   UnconfirmedClickListenerProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
   }

   @Override
   public final void onClickNotified() throws RemoteException {
      this.transactForVoid(2, this.newRequestParcel());
   }

   @Override
   public final void sendUrl(String url) throws RemoteException {
      Parcel newRequestParcel = this.newRequestParcel();
      newRequestParcel.writeString(url);
      this.transactForVoid(1, newRequestParcel);
   }
}
