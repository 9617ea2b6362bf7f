/*
 * Sends the ad inspector closed callback across a binder: onAdInspectorClosed writes the close
 * info into a request parcel and issues transaction code 1 through transactForVoid.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdInspectorClosedProxy extends RemoteStub implements AdInspectorClosedListener {
  @Override
  public final void onAdInspectorClosed(zze closeInfo) throws RemoteException {
    Parcel data = this.obtainRequestParcel();
    ParcelUtils3.writeParcelable(data, closeInfo);
    this.transactForVoid(1, data);
  }

  AdInspectorClosedProxy(final IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
  }
}
