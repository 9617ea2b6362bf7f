/*
 * Client-side Binder proxy for IMeasurementManager, bound to that descriptor through the
 * superclass. requestInterstitial writes the wrapper, then the sink, into a request parcel and
 * sends it with transactForVoid under code 2. The remote side must read the values in that same
 * order.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MeasurementManagerProxy extends RemoteStub implements RemoteCallbackService {
   @Override
   public final void requestInterstitial(ObjectWrapper wrapper, RemoteBundleSink sink) throws RemoteException {
      Parcel parcel = newRequestParcel();
      ParcelUtils3.writeValue(parcel, wrapper);
      ParcelUtils3.writeValue(parcel, sink);
      transactForVoid(2, parcel);
   }

   MeasurementManagerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.measurement.IMeasurementManager");
   }
}
