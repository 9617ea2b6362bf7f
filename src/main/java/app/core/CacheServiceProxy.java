/*
 * Calls a remote cache service over a binder: each method writes the given request parcelable,
 * sends it under its own transaction code (1, 2 or 3) and reads a typed value from the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbdy;
import com.google.android.gms.internal.ads.zzbeb;

public final class CacheServiceProxy extends RemoteStub {

    CacheServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.cache.ICacheService");
    }

    public final zzbdy fetchEntry(zzbeb zzbeb) throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        ParcelUtils3.writeParcelable(requestParcel, zzbeb);
        // The reply parcel is recycled only after the value has been read from it.
        Parcel responseParcel = transactForResult(1, requestParcel);
        zzbdy nativeAd = (zzbdy) ParcelUtils3.readParcelable(responseParcel, zzbdy.CREATOR);
        responseParcel.recycle();
        return nativeAd;
    }

    /**
     * Same exchange as fetchEntry, sent under code 2.
     */
    public final zzbdy fetchEntryAlt(zzbeb zzbeb) throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        ParcelUtils3.writeParcelable(requestParcel, zzbeb);
        Parcel responseParcel = transactForResult(2, requestParcel);
        zzbdy rewardedAd = (zzbdy) ParcelUtils3.readParcelable(responseParcel, zzbdy.CREATOR);
        responseParcel.recycle();
        return rewardedAd;
    }

    /**
     * Code 3 replies with a plain long rather than a parcelable.
     */
    public final long queryEntry(zzbeb zzbeb) throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        ParcelUtils3.writeParcelable(requestParcel, zzbeb);
        Parcel responseParcel = transactForResult(3, requestParcel);
        long l = responseParcel.readLong();
        responseParcel.recycle();
        return l;
    }
}
