/*
 * Client-side binder proxy for the remote attribution-info interface. Each call sends an empty
 * request under a fixed transaction code and reads the typed reply. It recycles the reply parcel
 * before returning.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfoProxy extends RemoteStub implements ItemListService {
  @Override
  public final List zzh() throws RemoteException {
    // Transaction code 3 returns a list, read by ParcelUtils3 before the parcel is recycled.
    Parcel parcel = transactForResult(3, newRequestParcel());
    ArrayList items = ParcelUtils3.readList(parcel);
    parcel.recycle();
    return items;
  }

  @Override
  public final String getDisplayName() throws RemoteException {
    // Transaction code 2 returns a single string.
    Parcel parcel = transactForResult(2, newRequestParcel());
    String value = parcel.readString();
    parcel.recycle();
    return value;
  }

  AttributionInfoProxy(IBinder impl) {
    super(impl, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
  }
}
