/*
 * Client-side binder proxy that forwards ad requests to the remote service identified by the
 * descriptor given to RemoteStub. Each call builds a request parcel, writes its arguments in a
 * fixed order and sends it through transactForVoid. The transaction code selects the operation: 4
 * is banner, 5 is rewarded, 6 is ad and 7 is URL.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcbc;

public final class AdRequestServiceProxy
        extends RemoteStub
        implements AdRequestService {

    AdRequestServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.request.IAdRequestService");
    }

    @Override
    public final void requestAd(zzcbc request, AdRequestCallback callback) throws RemoteException {
        // The argument order (request, then callback) must match what the service reads for
        // transaction 6; the same layout is used for codes 4 and 5.
        Parcel parcel = newRequestParcel();
        ParcelUtils3.writeParcelable(parcel, request);
        ParcelUtils3.writeStrongInterface(parcel, callback);
        transactForVoid(6, parcel);
    }

    @Override
    public final void requestBanner(zzcbc request, AdRequestCallback callback) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelUtils3.writeParcelable(parcel, request);
        ParcelUtils3.writeStrongInterface(parcel, callback);
        transactForVoid(4, parcel);
    }

    @Override
    public final void requestRewarded(zzcbc request, AdRequestCallback callback) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelUtils3.writeParcelable(parcel, request);
        ParcelUtils3.writeStrongInterface(parcel, callback);
        transactForVoid(5, parcel);
    }

    /**
     * Unlike the other three calls, this one writes a plain string in place of a zzcbc parcelable,
     * under transaction code 7.
     */
    @Override
    public final void requestForUrl(String String, AdRequestCallback callback) throws RemoteException {
        Parcel parcel = newRequestParcel();
        parcel.writeString(String);
        ParcelUtils3.writeStrongInterface(parcel, callback);
        transactForVoid(7, parcel);
    }
}
