/*
 * Receives incoming binder calls for the ad-load callback interface and turns each one into an
 * onAdLoaded or onAdData call on the subclass.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdLoadCallbackStub extends BinderStub implements AdCallback2 {
    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            onAdLoaded();
        } else if (code != 2) {
            return false;
        } else {
            zze ad = (zze) ParcelUtils3.readParcelable(data, zze.CREATOR);
            ParcelUtils3.readEnd(data);
            onAdData(ad);
        }
        reply.writeNoException();
        return true;
    }

    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }
}
