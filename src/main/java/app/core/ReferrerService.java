/*
 * Binder interface for fetching an install referrer Bundle, with a Stub whose asInterface chooses
 * between a same-process implementation and a Proxy2 that sends calls over the binder.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReferrerService extends IInterface {
  public static abstract class Stub extends InstallReferrerStub implements ReferrerService {
    /**
     * Returns null for a null binder; queryLocalInterface finds a local object only when its
     * descriptor matches this string, otherwise a proxy is built.
     */
    public static ReferrerService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      if (queryLocalInterface instanceof ReferrerService) {
        return (ReferrerService) queryLocalInterface;
      }
      return new Proxy2(binder);
    }
  
    public static class Proxy2 extends InstallReferrerProxy implements ReferrerService {
      @Override
      public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils2.writeParcelable(obtainRequestParcel, bundle);
        Parcel transactAndRead = transactAndRead(obtainRequestParcel);
        Bundle bundle2 = ParcelUtils2.readParcelable(transactAndRead, Bundle.CREATOR);
        // The reply parcel is recycled once the Bundle has been read, so it must not be touched
        // after this.
        transactAndRead.recycle();
        return bundle2;
      }
  
      Proxy2(IBinder binder) {
			super(binder);
      }
    }
  }

  Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
