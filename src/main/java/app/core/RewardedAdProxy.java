/*
 * Client-side Binder proxy for the IRewardedAd interface. Each method writes its arguments into a
 * fresh request parcel and sends a transaction with a fixed code through the RemoteStub helpers.
 * getVideoController is the only method that reads a reply: it turns the returned binder into a
 * RemoteAdInfo.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;

public final class RewardedAdProxy extends RemoteStub implements RewardedAdService {
    @Override
    public final RemoteAdInfo getVideoController() throws RemoteException {
        // Transaction 12 carries no arguments. The reply is recycled only after the binder has
        // been read from it.
        Parcel reply = transactForResult(12, newRequestParcel());
        RemoteAdInfo info = com.google.android.gms.ads.internal.client.ud1.ʍ(reply.readStrongBinder());
        reply.recycle();
        return info;
    }

    @Override
    public final void setImmersiveMode(ObjectWrapper wrapper) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelUtils3.writeBinder(request, wrapper);
        transactForVoid(5, request);
    }

    @Override
    public final void loadAd(zzl adRequest, SignalListener listener) throws RemoteException {
        Parcel request = newRequestParcel();
        // The remote side reads arguments in the order they are written, so the request must come
        // before the listener binder.
        ParcelUtils3.writeParcelable(request, adRequest);
        ParcelUtils3.writeBinder(request, listener);
        transactForVoid(14, request);
    }

    @Override
    public final void setFullScreenCallback(RewardedAdCallback callback) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelUtils3.writeBinder(request, callback);
        // Each transaction code must match the one the remote IRewardedAd implementation expects
        // for that call.
        transactForVoid(2, request);
    }

    @Override
    public final void loadAdWithCallback(zzl adRequest, SignalListener listener) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelUtils3.writeParcelable(request, adRequest);
        ParcelUtils3.writeBinder(request, listener);
        // Same arguments as loadAd, sent under code 1 instead of 14.
        transactForVoid(1, request);
    }

    RewardedAdProxy(IBinder iBinder) {
        // The descriptor names the remote interface, and RemoteStub is given it along with the
        // binder.
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
    }
}
