/*
 * Client proxy for the rewarded ad callback: each method writes the interface token and any
 * argument into a request parcel and sends it synchronously with its own fixed transaction code, 1
 * for loaded through 7 for closed. The codes and argument order must match what the receiving stub
 * reads, or calls land on the wrong method.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class RewardedAdCallbackProxy extends RemoteStub implements RewardedAdCallback
{
    RewardedAdCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final void onAdClosed() throws RemoteException
    {
        transactForVoid(7, newRequestParcel());
    }

    @Override
    public final void onAdOpened() throws RemoteException
    {
        transactForVoid(6, newRequestParcel());
    }
    
    @Override
    public final void onAdMetadataChanged() throws RemoteException
    {
        transactForVoid(2, newRequestParcel());
    }
    
    @Override
    public final void onRewardedAdLoaded() throws RemoteException
    {
        transactForVoid(1, newRequestParcel());
    }

    @Override
    public final void onRewardedAdFailedToShow(int i) throws RemoteException
    {
        Parcel parcel = newRequestParcel();
        // The int follows the interface token written by newRequestParcel.
        parcel.writeInt(i);

        transactForVoid(4, parcel);
    }

    @Override
    public final void onAdEvent(VersionInfoService getversioninfoservice) throws RemoteException
    {
        Parcel parcel = newRequestParcel();
        ParcelUtils3.writeVersionInfoService(parcel, getversioninfoservice);

        transactForVoid(3, parcel);
    }

    @Override
    public final void onUserEarnedReward(zze zze) throws RemoteException
    {
        Parcel parcel = newRequestParcel();
        ParcelUtils3.writeRewardItem(parcel, zze);

        // transactForVoid recycles both parcels and rethrows any remote exception.
        transactForVoid(5, parcel);
    }
}
