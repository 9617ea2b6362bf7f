/*
 * Dispatches incoming binder calls for the ad loader interface to the abstract methods a subclass
 * implements. It reads arguments from data and writes results to reply.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;

public abstract class AdLoaderStub extends BinderStub implements AdLoaderInterface {
    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            zzl info = (zzl) ParcelUtils3.readParcelable(data, zzl.CREATOR);
            ParcelUtils3.readEnd(data);
            showAd(info);
            reply.writeNoException();
        } else if (code == 2) {
            String version = getVersion();
            reply.writeNoException();
            reply.writeString(version);
        } else if (code == 3) {
            boolean ready = isReady();
            reply.writeNoException();
            ParcelUtils3.writeBoolean(reply, ready);
        } else if (code == 4) {
            String adUnitId = getAdUnitId();
            reply.writeNoException();
            reply.writeString(adUnitId);
        } else if (code != 5) {
            return false;
        } else {
            zzl info2 = (zzl) ParcelUtils3.readParcelable(data, zzl.CREATOR);
            int orient = data.readInt();
            ParcelUtils3.readEnd(data);
            loadAd(info2, orient);
            reply.writeNoException();
        }
        return true;
    }

    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }
}
