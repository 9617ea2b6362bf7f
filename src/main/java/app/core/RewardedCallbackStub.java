/*
 * Binder stub under the rewarded-callback descriptor that decodes incoming transactions and calls
 * the matching abstract handler.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class RewardedCallbackStub extends RemoteBinderStub implements InterstitialAdListener {

    public RewardedCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Code 2 carries no data, code 3 carries a string and code 4 a parcelable error object.
        // Any other code returns false without writing a reply.
        if (code == 2) {
            onAdStarted();
        } else if (code == 3) {
            String readString = parcel.readString();
            ParcelUtils3.enforceNoDataAvail(parcel);
            onAdFailed(readString);
        } else if (code != 4) {
            return false;
        } else {
            zze error = (zze) ParcelUtils3.readParcelable(parcel, zze.CREATOR);
            ParcelUtils3.enforceNoDataAvail(parcel);
            onAdReward(error);
        }
        reply.writeNoException();
        return true;
    }
}
