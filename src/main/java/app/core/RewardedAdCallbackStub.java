/*
 * Binder stub that receives IRewardedAdCallback transactions and turns each code into a call on
 * the RewardedAdCallback methods a subclass implements. Codes 1, 2, 6 and 7 carry no arguments.
 * Code 3 reads a reward-item binder, code 4 an error code and code 5 an ad-metadata parcel. Every
 * handled code ends by writing the no-exception header to the reply, and unknown codes return
 * false.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class RewardedAdCallbackStub extends BinderStub implements
        RewardedAdCallback {
    public RewardedAdCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    protected final boolean dispatchTransact(int transactionCode, Parcel in,
                                             Parcel out, int flags) throws RemoteException {
        switch (transactionCode) {
            case 1:
                onRewardedAdOpened();
                break;
            case 2:
                onRewardedAdClosed();
                break;
            case 3:
                // A null binder gives a null reward item. A binder whose local interface is a
                // VersionInfoService is used directly, and any other binder is wrapped in a
                // RewardItemProxy.
                IBinder b = in.readStrongBinder();
                VersionInfoService rewardItem;
                if (b == null)
                    rewardItem = null;
                else {
                    IInterface queryLocal = b
                            .queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                    if (queryLocal instanceof VersionInfoService)
                        rewardItem = (VersionInfoService) queryLocal;
                    else
                        rewardItem = new RewardItemProxy(b);
                }
                // The argument is read before ParcelUtils3.enforceInterface is called, and cases 4
                // and 5 keep the same order.
                ParcelUtils3.enforceInterface(in);
                onUserEarnedReward(rewardItem);
                break;
            case 4:
                int errorCode = in.readInt();
                ParcelUtils3.enforceInterface(in);
                onRewardedAdFailedToShow(errorCode);
                break;
            case 5:
                zze adMetadata = (zze) ParcelUtils3
                        .readTypedParcel(in, zze.CREATOR);
                ParcelUtils3.enforceInterface(in);
                onAdMetadataChanged(adMetadata);
                break;
            case 6:
                onVideoStarted();
                break;
            case 7:
                onVideoCompleted();
                break;
            default:
                return false;
        }
        out.writeNoException();
        return true;
    }
}
