/*
 * Client-side proxy for the IRewardedAdLoadCallback binder interface: each callback writes its
 * arguments into a fresh request parcel and sends it through transactForVoid. The transaction
 * codes are fixed per method: 1 for onAdLoaded with no data, 2 with an int error code, and 3 with
 * the zze error parcelable.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class RewardedAdLoadCallbackProxy extends RemoteStub implements RewardedAdLoadCallbackApi {
    RewardedAdLoadCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        transactForVoid(1, newRequestParcel());
    }

    @Override
    public final void onAdFailedToLoadWithError(zze error) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils3.writeParcelable(newRequestParcel, error);
        transactForVoid(3, newRequestParcel);
    }

    @Override
    public final void onAdFailedToLoad(int i) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeInt(i);
        transactForVoid(2, newRequestParcel);
    }
}
