/*
 * Receives rewarded-ad load callbacks over Binder and sends each incoming transaction code to the
 * matching abstract method.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Base implementation for {@link RewardedAdLoadCallback} that can be used
 * across process.
 */
public abstract class RewardedAdLoadCallbackStub extends BinderStub
        implements RewardedAdLoadCallback {

    public RewardedAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client"
                + ".IRewardedAdLoadCallback");
    }

    @Override
    protected final boolean dispatchTransact(int transactionId, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        // Code 1 carries no arguments, code 2 an int error code, and code 3 a parcelable error
        // object. Unknown codes return false without writing a reply.
        switch (transactionId) {
            case 1: {
                onAdLoaded();
                break;
            }
            case 2: {
                int errorCode = data.readInt();
                // enforceEnd runs on the request parcel after each argument is read and before the
                // callback runs.
                ParcelUtils3.enforceEnd(data);
                onAdFailedToLoad(errorCode);
                break;
            }
            case 3: {
                zze adapter = (zze) ParcelUtils3
                        .readParcelable(data, zze.CREATOR);
                ParcelUtils3.enforceEnd(data);
                onAdFailedToLoadWithError(adapter);
                break;
            }
            default: {
                return false;
            }
        }
        // A no-exception reply is written only after the callback returns normally.
        reply.writeNoException();
        return true;
    }
}
