/*
 * Binder client for the lite-SDK-info remote interface. Each getter sends an empty request with
 * its transaction code under the interface descriptor given to the superclass, reads the reply,
 * and recycles the reply parcel before returning.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzeh;

public final class LiteSdkInfoProxy extends RemoteStub implements LiteSdkInfo {
    @Override
    public final IRemoteStore getAdapterCreator() throws RemoteException {
        // Transaction code 2 returns a strong binder, which is turned into an IRemoteStore through
        // AdapterCreatorStub.asInterface.
        Parcel transactForResult = transactForResult(2, newRequestParcel());
        IRemoteStore asInterface = AdapterCreatorStub.asInterface(transactForResult.readStrongBinder());
        // The result is extracted before recycling, because the parcel must not be read after
        // recycle.
        transactForResult.recycle();
        return asInterface;
    }

    @Override
    public final zzeh getLiteSdkVersion() throws RemoteException {
        // Transaction code 1 returns a parcelable read with the zzeh CREATOR.
        Parcel transactForResult = transactForResult(1, newRequestParcel());
        zzeh version = (zzeh) ParcelUtils3.readParcelable(transactForResult, zzeh.CREATOR);
        transactForResult.recycle();
        return version;
    }

    LiteSdkInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }
}
