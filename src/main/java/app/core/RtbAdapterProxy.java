/*
 * Client-side Binder proxy that turns each adapter call into a transaction on the remote object
 * given to the constructor. Every method obtains a request parcel from newRequestParcel, writes
 * its arguments in a fixed order and sends it under a numeric transaction code. Methods that
 * return a value use transactForResult, read the reply parcel and recycle it; the rest use
 * transactForVoid. The codes and write order must match what the remote side reads, so reordering
 * writes breaks the exchange even though the Java still compiles.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbxq;

public final class RtbAdapterProxy extends RemoteStub implements RtbAdapter {
    @Override
    public final RemoteVideoController getVideoController() throws RemoteException {
        // The reply carries a strong binder that ud3.ʍ turns into the returned controller; the
        // reply is recycled only after that read, since reading a recycled parcel is not allowed.
        Parcel parcel = transactForResult(5, newRequestParcel());
        RemoteVideoController videoController = com.google.android.gms.ads.internal.client.ud3.ʍ(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override
    public final zzbxq getRewardedAdapter() throws RemoteException {
        // Sends no arguments under code 2 and reads one parcelable through the zzbxq CREATOR;
        // getInterstitialAdapter does the same under code 3, so only the code tells the two apart.
        Parcel parcel = transactForResult(2, newRequestParcel());
        zzbxq result = (zzbxq) ParcelUtils3.readParcelable(parcel, zzbxq.CREATOR);
        parcel.recycle();
        return result;
    }

    @Override
    public final zzbxq getInterstitialAdapter() throws RemoteException {
        Parcel parcel = transactForResult(3, newRequestParcel());
        zzbxq result = (zzbxq) ParcelUtils3.readParcelable(parcel, zzbxq.CREATOR);
        parcel.recycle();
        return result;
    }

    @Override
    public final void setAdUnitId(String adUnitId) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // Only the string is written and no reply is read.
        newRequestParcel.writeString(adUnitId);
        transactForVoid(19, newRequestParcel);
    }

    @Override
    public final boolean isAdLoaded(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // The wrapper goes out as a strong interface binder and the answer comes back as a boolean
        // read from the reply.
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        Parcel transactForResult = transactForResult(17, newRequestParcel);
        boolean readBoolean = ParcelUtils3.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final boolean isNativeReady(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        // Same exchange as isAdLoaded under code 15; only the transaction code distinguishes the
        // two.
        Parcel transactForResult = transactForResult(15, newRequestParcel);
        boolean readBoolean = ParcelUtils3.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final void loadBannerAd(String data, String extra, zzl requestParcel, ObjectWrapper objectWrapper, BannerAdListener2 bannerAdListener, AdCallbackListener adCallbackListener) throws RemoteException {
        // Wire order is the two strings, the request parcel, the wrapper, then the two listener
        // binders; loadInterstitialAd, loadRewardedAd and loadRewardedInterstitialAd write the
        // same six items, differing only in code and listener type.
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(data);
        newRequestParcel.writeString(extra);
        ParcelUtils3.writeParcelable(newRequestParcel, requestParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, bannerAdListener);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adCallbackListener);
        transactForVoid(14, newRequestParcel);
    }

    @Override
    public final void loadInterstitialAd(String data, String extra, zzl requestParcel, ObjectWrapper objectWrapper, InterstitialAdListener interstitialAdListener, AdCallbackListener adCallbackListener) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(data);
        newRequestParcel.writeString(extra);
        ParcelUtils3.writeParcelable(newRequestParcel, requestParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, interstitialAdListener);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adCallbackListener);
        transactForVoid(20, newRequestParcel);
    }

    @Override
    public final void loadNativeAd(String data, String extra, zzl requestParcel, ObjectWrapper objectWrapper, AdServiceBinder adServiceBinder, AdCallbackListener adCallbackListener, zzbls optionsParcel) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(data);
        newRequestParcel.writeString(extra);
        ParcelUtils3.writeParcelable(newRequestParcel, requestParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adServiceBinder);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adCallbackListener);
        // Same six items as the banner load, then the options parcel as a seventh, which must stay
        // last.
        ParcelUtils3.writeParcelable(newRequestParcel, optionsParcel);
        transactForVoid(22, newRequestParcel);
    }

    @Override
    public final void loadRewardedAd(String data, String extra, zzl requestParcel, ObjectWrapper objectWrapper, InterstitialAdListener interstitialAdListener, AdCallbackListener adCallbackListener) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(data);
        newRequestParcel.writeString(extra);
        ParcelUtils3.writeParcelable(newRequestParcel, requestParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, interstitialAdListener);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adCallbackListener);
        transactForVoid(16, newRequestParcel);
    }

    @Override
    public final void loadAppOpenAd(String data, String extra, zzl requestParcel, ObjectWrapper objectWrapper, RewardedAdListener rewardedAdListener, AdCallbackListener adCallbackListener, zzq sizeParcel) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(data);
        newRequestParcel.writeString(extra);
        ParcelUtils3.writeParcelable(newRequestParcel, requestParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, rewardedAdListener);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adCallbackListener);
        // Banner layout with the size parcel appended; loadNativeAdMapper takes the same parameter
        // types and writes the identical sequence under code 13 instead of 21.
        ParcelUtils3.writeParcelable(newRequestParcel, sizeParcel);
        transactForVoid(21, newRequestParcel);
    }

    @Override
    public final void showAd(ObjectWrapper objectWrapper, String data, Bundle bundle, Bundle extras, zzq sizeParcel, RtbSignalsCallback rtbSignalsCallback) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // Unlike the loads, the wrapper goes first, followed by one string, two bundles, the size
        // parcel and the callback binder.
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        newRequestParcel.writeString(data);
        ParcelUtils3.writeParcelable(newRequestParcel, bundle);
        ParcelUtils3.writeParcelable(newRequestParcel, extras);
        ParcelUtils3.writeParcelable(newRequestParcel, sizeParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, rtbSignalsCallback);
        transactForVoid(1, newRequestParcel);
    }

    @Override
    public final void loadRewardedInterstitialAd(String data, String extra, zzl requestParcel, ObjectWrapper objectWrapper, AdServiceBinder adServiceBinder, AdCallbackListener adCallbackListener) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(data);
        newRequestParcel.writeString(extra);
        ParcelUtils3.writeParcelable(newRequestParcel, requestParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adServiceBinder);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adCallbackListener);
        transactForVoid(18, newRequestParcel);
    }

    @Override
    public final void loadNativeAdMapper(String data, String extra, zzl requestParcel, ObjectWrapper objectWrapper, RewardedAdListener rewardedAdListener, AdCallbackListener adCallbackListener, zzq sizeParcel) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(data);
        newRequestParcel.writeString(extra);
        ParcelUtils3.writeParcelable(newRequestParcel, requestParcel);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, rewardedAdListener);
        ParcelUtils3.writeStrongInterface(newRequestParcel, adCallbackListener);
        ParcelUtils3.writeParcelable(newRequestParcel, sizeParcel);
        transactForVoid(13, newRequestParcel);
    }

    RtbAdapterProxy(IBinder iBinder) {
        // The binder and the descriptor string are handed to RemoteStub; under the Binder
        // interface-token convention the remote side accepts transactions only when this string
        // matches the one it expects.
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }
}
