/*
 * Binder proxy for a remote mediation adapter listener. Each callback builds a request parcel,
 * writes its arguments in a fixed order and sends it through transactForVoid under its own
 * transaction code. The other process must use the same codes and read the arguments in the same
 * order, so changing either breaks the link. Every code used in this class is distinct.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcce;

public final class MediationAdapterListenerProxy extends RemoteStub implements AdCallbackListener {
    /**
     * The descriptor string names the remote interface and must match the name the receiving side
     * expects.
     */
    MediationAdapterListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final void onVideoComplete() throws RemoteException {
        // Callbacks without arguments send only the parcel from newRequestParcel; here the code is
        // 18.
        transactForVoid(18, newRequestParcel());
    }

    @Override
    public final void onAdClicked() throws RemoteException {
        transactForVoid(1, newRequestParcel());
    }

    @Override
    public final void onAdClosed() throws RemoteException {
        transactForVoid(2, newRequestParcel());
    }

    @Override
    public final void onAdOpened() throws RemoteException {
        transactForVoid(8, newRequestParcel());
    }

    @Override
    public final void onAdLeftApplication() throws RemoteException {
        transactForVoid(4, newRequestParcel());
    }

    @Override
    public final void onVideoEnd() throws RemoteException {
        transactForVoid(6, newRequestParcel());
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        transactForVoid(5, newRequestParcel());
    }

    @Override
    public final void onAdRequestFailed(int i) throws RemoteException {
        throw null;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) throws RemoteException {
        // The error code is the only argument, read as one int under code 3.
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeInt(errorCode);
        transactForVoid(3, newRequestParcel);
    }

    @Override
    public final void onAdImpression() throws RemoteException {
        transactForVoid(11, newRequestParcel());
    }

    @Override
    public final void onVideoPlay() throws RemoteException {
        transactForVoid(20, newRequestParcel());
    }

    @Override
    public final void onVideoStart() throws RemoteException {
        transactForVoid(15, newRequestParcel());
    }

    @Override
    public final void onVideoPause() throws RemoteException {
        transactForVoid(13, newRequestParcel());
    }

    @Override
    public final void onAppEvent(String s) throws RemoteException {
        // A single string goes out under code 21; Parcel.writeString also accepts null.
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(s);
        transactForVoid(21, newRequestParcel);
    }

    @Override
    public final void onAdMetadata(zze details) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // details is flattened into the parcel by ParcelUtils3 before the call under code 24.
        ParcelUtils3.writeParcelable(newRequestParcel, details);
        transactForVoid(24, newRequestParcel);
    }

    @Override
    public final void onRewardedVideo(zzcce item) throws RemoteException {
        throw null;
    }

    @Override
    public final void onRewardError(int errorCode, String errorMessage) throws RemoteException {
        // Order matters: the int code is written before the message, and the receiver reads them
        // in that order under code 22.
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeInt(errorCode);
        newRequestParcel.writeString(errorMessage);
        transactForVoid(22, newRequestParcel);
    }

    @Override
    public final void onAdWillLeave(zze details) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // Same layout as onAdMetadata but sent under code 23.
        ParcelUtils3.writeParcelable(newRequestParcel, details);
        transactForVoid(23, newRequestParcel);
    }

    @Override
    public final void onRewarded(RemoteAdService remoteAdService, String type) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // The service object goes in as an interface reference, followed by the type string, under
        // code 10.
        ParcelUtils3.writeStrongInterface(newRequestParcel, remoteAdService);
        newRequestParcel.writeString(type);
        transactForVoid(10, newRequestParcel);
    }

    @Override
    public final void onRewardedItem(VersionInfoService versionInfoService) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // Only the interface reference is sent, under code 16.
        ParcelUtils3.writeStrongInterface(newRequestParcel, versionInfoService);
        transactForVoid(16, newRequestParcel);
    }

    @Override
    public final void onAppEventPair(String name, String data) throws RemoteException {
        // Name is written before data; the receiver reads the two strings in that order under code
        // 9.
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(name);
        newRequestParcel.writeString(data);
        transactForVoid(9, newRequestParcel);
    }
}
